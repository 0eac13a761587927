/*
 * Node adapter for a ground item that exposes its id and amount.
 */
package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.api.model.GroundItem;

public interface XGroundItem extends XNode, Adapter<GroundItem> {

	int getId();

	int getAmount();
}
