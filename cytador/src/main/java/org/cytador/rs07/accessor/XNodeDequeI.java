/*
 * Second deque accessor type, also exposing a head node.
 */
package org.cytador.rs07.accessor;

public interface XNodeDequeI {

	XNode getHead();
}
