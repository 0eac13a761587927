/*
 * Adapts a scene game object to RS2Object, taking the hashes and drawable from the client and its
 * plane from the plane field.
 */
package org.cytador.rs07.api.model;

import org.cytador.core.api.Wrapper;
import org.cytador.rs07.accessor.XInteractableObject;

public class InteractableObject extends RS2Object<XInteractableObject> {

    public InteractableObject(XInteractableObject accessor) {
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
        return accessor.getPlane();
    }

    public boolean isGameObject() {
        // Bits 14 and 15 of the id hash hold the kind, and kind 2 marks a game object; for
        // example, hash 0x8000 gives 2.
        return (getIdHash() >> 14 & 3) == 2;
    }
}
