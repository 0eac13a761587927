/*
 * Adapts a wall to RS2Object, passing through the client's id hash, config hash and plane and
 * taking height and model from its first drawable.
 */
package org.cytador.rs07.api.model;

import org.cytador.core.api.Wrapper;
import org.cytador.rs07.accessor.XWallObject;

public class WallObject extends RS2Object<XWallObject> {

    public WallObject(XWallObject accessor) {
        super(accessor);
    }

    @Override
    public long getIdHash() {
        return accessor.getIdHash();
    }

    @Override
    public int getConfigHash() {
        return accessor.getConfigHash();
    }

    @Override
    public Animable<?> getAnimable() {
        return Wrapper.wrap(accessor.getAnimable1());
    }

    @Override
    public int getZ() {
        return accessor.getZ();
    }
}
