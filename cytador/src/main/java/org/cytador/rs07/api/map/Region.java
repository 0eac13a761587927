/*
 * Wraps the client's scene, giving its tile array directly while taking the collision planes from
 * the client rather than from the wrapped region.
 */
package org.cytador.rs07.api.map;

import org.cytador.rs07.accessor.XClippingPlane;
import org.cytador.rs07.accessor.XRegion;
import org.cytador.rs07.accessor.XTile;
import org.cytador.rs07.api.RS07Wrapper;

/**
 * The loaded scene: tiles [plane][localX][localY] and the collision flags of each plane.
 */
public class Region extends RS07Wrapper<XRegion> {

    public Region(XRegion accessor) {
        super(accessor);
    }

    public XTile[][][] getTiles() {
        return accessor.getTiles();
    }

    public XClippingPlane[] getClippingPlanes() {
        return getClient().accessor.getClippingPlanes();
    }
}
