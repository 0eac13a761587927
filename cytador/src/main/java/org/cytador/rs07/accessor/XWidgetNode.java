/*
 * Node accessor that carries a widget id.
 */
package org.cytador.rs07.accessor;

public interface XWidgetNode extends XNode {

	int getId();
}
