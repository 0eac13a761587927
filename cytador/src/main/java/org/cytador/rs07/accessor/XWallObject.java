package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.api.model.WallObject;

public interface XWallObject extends Adapter<WallObject> {
	long getIdHash();

	int getConfigHash();

	int getX();

	int getY();

	int getZ();

	int getOrientation1();

	int getOrientation2();

	XAnimable<?> getAnimable1();

	XAnimable<?> getAnimable2();
}
