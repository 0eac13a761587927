/*
 * Adapts a floor decoration to RS2Object by passing through the client's id hash, config hash,
 * drawable and plane; RS2Object then decodes tile, id, size and name from these.
 */
package org.cytador.rs07.api.model;

import org.cytador.core.api.Wrapper;
import org.cytador.rs07.accessor.XGroundDecoration;

public class GroundDecoration extends RS2Object<XGroundDecoration> {

    public GroundDecoration(XGroundDecoration accessor) {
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
        return Wrapper.wrap(accessor.getAnimable());
    }

    @Override
    public int getZ() {
        return accessor.getZ();
    }
}
