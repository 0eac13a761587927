/*
 * Common contract for things in the world; implementers give local coordinates, plane and
 * look-ups. The defaults derive world coordinates by adding the map base, centre grid points from
 * the tile and footprint size, and a surrounding Area. They also run menu interaction and hovering
 * through the bot's event executor.
 */
package org.cytador.rs07.api.model;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.event.InteractionEvent;
import org.cytador.rs07.input.mouse.EntityDestination;
import org.cytador.rs07.input.mouse.MoveMouseEvent;

/**
 * A character, scene object or ground item in the game world.
 */
public interface Entity extends Interactable {

    Bot getBot();

    int getId();

    String getName();

    String[] getActions();

    int getZ();

    int getLocalX();

    int getLocalY();

    int getHeight();

    Model getModel();

    default int getX() {
        return getBot().getMethods().getMap().getBaseX() + getLocalX();
    }

    default int getY() {
        return getBot().getMethods().getMap().getBaseY() + getLocalY();
    }

    default Position getPosition() {
        return new Position(getX(), getY(), getZ());
    }

    default int getSizeX() {
        return 1;
    }

    default int getSizeY() {
        return 1;
    }

    default int getGridX() {
        // Adds half the footprint so the point is the centre: local x 3 with size 2 gives 384 +
        // 128 = 512.
        return (getLocalX() << 7) + (getSizeX() << 6);
    }

    default int getGridY() {
        return (getLocalY() << 7) + (getSizeY() << 6);
    }

    default boolean exists() {
        return getBot().getMethods().getMap().contains(this);
    }

    default boolean isVisible() {
        EntityDestination destination = new EntityDestination(getBot(), this);
        return destination.isVisible(destination.getBoundingBox());
    }

    default Area getArea(int radius) {
        // Bounds are inclusive: a 2-wide entity at x 100 with radius 1 spans x 99 to 102.
        return new Area(getX() - radius, getY() - radius, getX() + getSizeX() - 1 + radius, getY() + getSizeY() - 1 + radius);
    }

    @Override
    default boolean interact(String... actions) {
        InteractionEvent e = new InteractionEvent(this, actions);
        getBot().getEventExecutor().execute(e);
        // True only when the event reports it finished, so an interaction that failed or did not
        // complete gives false.
        return e.hasFinished();
    }

    @Override
    default boolean hover() {
        return !getBot().getEventExecutor().execute(new MoveMouseEvent(this)).hasFailed();
    }
}
