package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.api.model.GroundDecoration;

public interface XGroundDecoration extends Adapter<GroundDecoration> {
	long getIdHash();

	int getConfigHash();

	XAnimable<?> getAnimable();
	int getX();
	int getY();
	int getZ();
}
