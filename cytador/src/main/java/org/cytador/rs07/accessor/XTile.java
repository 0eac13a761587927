package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Accessor;

public interface XTile extends Accessor {
	int getZ();
	int getX();
	int getY();
	XInteractableObject[] getObjects();
	XGroundDecoration getGroundDecoration();
	XGroundItemStack getGroundItemStack();
	XWallDecoration getWallDecoration();
	XWallObject getWallObject();
}
