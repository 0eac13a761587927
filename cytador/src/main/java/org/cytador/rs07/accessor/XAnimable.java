/*
 * Adapter over a client animable that exposes its model and model height.
 */
package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.api.model.Animable;

public interface XAnimable<A extends Animable<?>> extends Adapter<A> {

	XModel getModel();

	int getModelHeight();
}
