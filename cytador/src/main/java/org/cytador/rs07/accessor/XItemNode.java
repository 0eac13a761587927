/*
 * Node holding parallel arrays of item ids and amounts.
 */
package org.cytador.rs07.accessor;

public interface XItemNode extends XNode {

	int[] getIds();

	int[] getAmounts();
}
