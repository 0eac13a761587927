package org.cytador.rs07.input.mouse;

import java.util.Random;

import org.cytador.rs07.event.Event;

public abstract class MouseEvent extends Event {
    /**
     * One generator shared by every mouse event.
     */
    public static final Random random = new Random();

    public MouseDestination destination;

    public void updateDestination(MouseDestination destination) {
        this.destination = destination;
    }

    /**
     * Edges are inclusive: x equal to the canvas width still counts as inside. Negative
     * coordinates are outside.
     */
    public boolean isWithinCanvas(int x, int y) {
		if (bot.getCanvas().getWidth() < x || x < 0 || bot.getCanvas().getHeight() < y
				|| y < 0) {
			return false;
		}
        return true;
    }

    public MouseEvent(MouseDestination destination) {
        this.destination = destination;
	}
}
