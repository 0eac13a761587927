/*
 * Shared base for scene objects: subclasses give only the id hash, config hash, plane and
 * drawable. This class decodes id, tile and shape from the hashes and looks up the definition by
 * id for name, actions and size. It reads height and model from the drawable.
 */
package org.cytador.rs07.api.model;

import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.accessor.XObjectDefinition;
import org.cytador.rs07.api.Map;
import org.cytador.rs07.api.RS07Wrapper;
import org.cytador.rs07.api.def.ObjectDefinition;

/**
 * A scene object: id hash = localX | localY << 7 | kind << 14 | id << 17, config hash = type | orientation << 6.
 */
public abstract class RS2Object<X extends Adapter<?>> extends RS07Wrapper<X> implements Entity {

    public RS2Object(X accessor) {
        super(accessor);
    }

    public abstract long getIdHash();

    public abstract int getConfigHash();

    public abstract Animable<?> getAnimable();

    @Override
    public int getId() {
        // The unsigned shift keeps the id non-negative: hash 5 << 17 | 3 gives id 5.
        return (int) (getIdHash() >>> 17);
    }

    public int getType() {
        // The 0x1F mask keeps the low five bits, so config hash 0x4A (74) gives type 10 and
        // orientation 1.
        return getConfigHash() & 0x1F;
    }

    public int getOrientation() {
        return getConfigHash() >> 6 & 3;
    }

    @Override
    public int getLocalX() {
        return (int) getIdHash() & 0x7F;
    }

    @Override
    public int getLocalY() {
        // The y field sits after the x bits; it is shifted by Map.LOCAL_COORD_BITS and masked to
        // seven bits, 0 to 127.
        return (int) getIdHash() >> Map.LOCAL_COORD_BITS & 0x7F;
    }

    public ObjectDefinition getDefinition() {
        // Builds a new definition wrapper on each call, and name, actions and both sizes each
        // repeat this look-up.
        XObjectDefinition definition = getClient().accessor.getObjectDefinition(getId());
        return definition == null ? null : new ObjectDefinition(definition);
    }

    @Override
    public String getName() {
        ObjectDefinition definition = getDefinition();
        return definition == null ? null : definition.getName();
    }

    @Override
    public String[] getActions() {
        ObjectDefinition definition = getDefinition();
        return definition == null ? null : definition.getActions();
    }

    @Override
    public int getSizeX() {
        ObjectDefinition definition = getDefinition();
        // Odd orientations turn the object a quarter turn, so width and depth swap: a 2x3 object
        // facing 1 is 3 wide. A missing definition gives size 1.
        return definition == null ? 1 : (getOrientation() & 1) == 0 ? definition.getSizeX() : definition.getSizeY();
    }

    @Override
    public int getSizeY() {
        ObjectDefinition definition = getDefinition();
        return definition == null ? 1 : (getOrientation() & 1) == 0 ? definition.getSizeY() : definition.getSizeX();
    }

    @Override
    public int getHeight() {
        Animable<?> animable = getAnimable();
        return animable == null ? 0 : animable.accessor.getModelHeight();
    }

    @Override
    public Model getModel() {
        Animable<?> animable = getAnimable();
        return animable == null ? null : animable.getModel();
    }
}
