package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.api.model.InteractableObject;

public interface XInteractableObject extends Adapter<InteractableObject> {
	long getIdHash();
	int getConfigHash();
	int getLocalX();
	int getLocalY();
	int getGridX();
	int getGridY();
	int getXOffset();
	int getYOffset();
	XAnimable<?> getAnimable();
	int getPlane();
	int getRotation();
}
