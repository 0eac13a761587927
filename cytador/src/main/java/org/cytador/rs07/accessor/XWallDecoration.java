package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.api.model.WallDecoration;

public interface XWallDecoration extends Adapter<WallDecoration> {
	long getIdHash();

	int getConfigHash();

	int getX();

	int getY();

	int getZ();

	int getOffsetX();

	int getOffsetY();

	XAnimable<?> getAnimable1();

	XAnimable<?> getAnimable2();

	int getOrientation();
}
