package org.cytador.rs07.accessor;

import org.cytador.rs07.api.model.StandardObject;

public interface XRS2Object extends XAnimable<StandardObject> {
	int getZ();

	int getX();

	int getY();

	int getType();

	int getId();

	int getRotation();
}
