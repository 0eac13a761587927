/*
 * Describes the mouse target for one item slot in either side's offer on the first trade screen.
 * The slot box is fetched from the trade API at construction and wrapped in a
 * RectangleDestination, which supplies the area and the bounds. evaluate needs the first trade
 * interface open and the pointer inside that area.
 */
package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Trade;

public class TradeOfferItemDestination extends MouseDestination {

    @Deprecated
    public static final Rectangle getSlot(Trade.OfferOwner offerOwner, int slotIndex) {
        // Offers use rows of four on a 47-pixel pitch, and the owner picks the left edge. Our slot
        // 5 gives column 1, row 1, a 32x32 box at (72, 127), while theirs starts at (358, 127).
        int x = (slotIndex % 4);
        int y = (slotIndex / 4);

        return new Rectangle(
                ((offerOwner == Trade.OfferOwner.OURS) ? 41 : 327) + (47 * x) - 16,
                96 + (47 * y) - 16,
                32,
                32
        );
    }

    private int slotIndex;

    private Trade.OfferOwner offerOwner;

    private RectangleDestination rectangleDestination;

    public TradeOfferItemDestination(Bot bot, Trade.OfferOwner offerOwner, int slotIndex) {
        super(bot);
        this.offerOwner = offerOwner;
        this.slotIndex = slotIndex;
        this.rectangleDestination = new RectangleDestination(bot, bot.getMethods().getTrade().getSlotBoundingBox(offerOwner, slotIndex));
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
        return bot.getMethods().getTrade().isFirstInterfaceOpen() && rectangleDestination.isVisible();
    }

    @Override
    public Rectangle getBoundingBox() {
        return rectangleDestination.getBoundingBox();
    }
}
