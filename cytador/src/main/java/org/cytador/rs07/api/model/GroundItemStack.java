/*
 * Wraps the client's drawing of an item pile on a tile, with no behaviour beyond the shared
 * wrapper.
 */
package org.cytador.rs07.api.model;

import org.cytador.rs07.accessor.XGroundItemStack;
import org.cytador.rs07.api.RS07Wrapper;

/**
 * The drawing of the pile of items on a tile.
 */
public class GroundItemStack extends RS07Wrapper<XGroundItemStack> {

    public GroundItemStack(XGroundItemStack accessor) {
        super(accessor);
    }
}
