/*
 * Read-only wrapper over an object definition accessor. Each getter forwards one call with no
 * caching, so results always follow the accessor. The clipping getters keep the accessor's own
 * names.
 */
package org.cytador.rs07.api.def;

import org.cytador.rs07.accessor.XObjectDefinition;

/**
 * What the game client knows about an object id.
 */
public class ObjectDefinition {

    private final XObjectDefinition accessor;

    public ObjectDefinition(XObjectDefinition accessor) {
        this.accessor = accessor;
    }

    public String getName() {
        return accessor.getName();
    }

    public String[] getActions() {
        return accessor.getActions();
    }

    public int[] getModelIds() {
        return accessor.getModelIds();
    }

    public int getSizeX() {
        return accessor.getSizeX();
    }

    public int getSizeY() {
        return accessor.getSizeY();
    }

    public int getWalkToData() {
        return accessor.getWalkToData();
    }

    public boolean isClipping1() {
        return accessor.getClipping1();
    }

    public int getClipping2() {
        return accessor.getClipping2();
    }

    public boolean isClipping3() {
        return accessor.getClipping3();
    }
}
