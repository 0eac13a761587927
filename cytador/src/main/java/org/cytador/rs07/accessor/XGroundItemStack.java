package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.api.model.GroundItemStack;

public interface XGroundItemStack extends Adapter<GroundItemStack> {

	long getCoordHash();

	int getHeight();

	XAnimable<?> getAnimable1();

	XAnimable<?> getAnimable2();

	XAnimable<?> getAnimable3();

	int getX();

	int getY();

	int getGridZ();
}
