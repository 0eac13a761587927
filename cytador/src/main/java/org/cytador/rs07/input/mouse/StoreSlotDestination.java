/*
 * Describes the mouse target for one store slot. The slot box is taken from the store API once, at
 * construction, and wrapped in a RectangleDestination, which supplies the area and the bounds.
 * evaluate holds only while the store is visible and the pointer lies inside that area.
 */
package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;

public class StoreSlotDestination extends MouseDestination {

    @Deprecated
    public static final Rectangle getSlot(int slotIndex) {
        // Slots form rows of eight on a 47-pixel pitch. Slot 10 gives column 2, row 1, which is a
        // 32x32 box at (172, 116).
        int x = (slotIndex % 8);
        int y = (slotIndex / 8);

        return new Rectangle(
                94 + (47 * x) - 16,
                85 + (47 * y) - 16,
                32,
                32
        );
    }

    private int slotIndex;

    private RectangleDestination rectangleDestination;

    public StoreSlotDestination(Bot bot, int slotIndex) {
        super(bot);
        this.slotIndex = slotIndex;
        this.rectangleDestination = new RectangleDestination(bot, bot.getMethods().getStore().getSlotBoundingBox(slotIndex));
    }

    @Override
    public boolean evaluate() {
        if (isVisible() && getArea().contains(bot.getMethods().getMouse().getPosition())) {
            return true;
        }
        return false;
    }

    @Override
    public Area getArea() {
        return rectangleDestination.getArea();
    }

    @Override
    public boolean isVisible() {
        // root widget 300 is the store interface
        return slotIndex > -1 && rectangleDestination.isVisible() && bot.getMethods().widgets.isVisible(300);
    }

    @Override
    public Rectangle getBoundingBox() {
        return rectangleDestination.getBoundingBox();
    }
}
