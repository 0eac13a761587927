/*
 * Deque accessor that gives its head node for traversal.
 */
package org.cytador.rs07.accessor;

public interface XNodeDeque {

	XNode getHead();
}
