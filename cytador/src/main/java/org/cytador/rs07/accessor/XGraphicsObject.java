package org.cytador.rs07.accessor;

import org.cytador.rs07.api.model.GraphicsObject;

public interface XGraphicsObject extends XAnimable<GraphicsObject> {
	int getGridX();

	int getGridY();

	int getHeight();

	int getId();

	int getPlane();
}
