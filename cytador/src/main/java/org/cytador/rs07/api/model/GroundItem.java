/*
 * Pairs a client item record with the world Position it was found at, since the record alone gives
 * only the id. Plane and local coordinates come from that position, and name and ground actions
 * come from the client's item definition. Height and model come from the pile on the item's tile
 * in the region, so they describe the pile's drawing rather than this single item.
 */
package org.cytador.rs07.api.model;

import org.cytador.core.api.Wrapper;
import org.cytador.rs07.accessor.XGroundItem;
import org.cytador.rs07.accessor.XGroundItemStack;
import org.cytador.rs07.accessor.XItemDefinition;
import org.cytador.rs07.accessor.XTile;
import org.cytador.rs07.api.RS07Wrapper;
import org.cytador.rs07.api.map.Position;

/**
 * An item lying on the tile it was found on.
 */
public class GroundItem extends RS07Wrapper<XGroundItem> implements Entity {

    private final Position position;

    public GroundItem(XGroundItem accessor, Position position) {
        super(accessor);
        this.position = position;
    }

    @Override
    public Position getPosition() {
        return position;
    }

    @Override
    public int getZ() {
        return position.getZ();
    }

    @Override
    public int getLocalX() {
        return position.getLocalX(getBot());
    }

    @Override
    public int getLocalY() {
        return position.getLocalY(getBot());
    }

    @Override
    public int getId() {
        return accessor.getId();
    }

    @Override
    public String getName() {
        XItemDefinition definition = getClient().accessor.getItemDefinition(getId());
        return definition == null ? null : definition.getName();
    }

    @Override
    public String[] getActions() {
        XItemDefinition definition = getClient().accessor.getItemDefinition(getId());
        return definition == null ? null : definition.getGroundActions();
    }

    private XGroundItemStack getStack() {
        // The position must lie in the loaded scene, since its plane and local coordinates index
        // the [plane][localX][localY] tile array directly.
        XTile tile = getMethods().getMap().getRegion().getTiles()[getZ()][getLocalX()][getLocalY()];
        return tile == null ? null : tile.getGroundItemStack();
    }

    @Override
    public int getHeight() {
        XGroundItemStack stack = getStack();
        return stack == null ? 0 : stack.getHeight();
    }

    @Override
    public Model getModel() {
        XGroundItemStack stack = getStack();
        // Uses the pile's first drawable; with no tile, no pile or no drawable the model is null.
        Animable<?> top = stack == null ? null : Wrapper.wrap(stack.getAnimable1());
        return top == null ? null : top.getModel();
    }
}
