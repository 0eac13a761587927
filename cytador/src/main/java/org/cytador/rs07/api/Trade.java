/*
 * Detects the two trade screens by roots 335 and 334 and locates offer slots. It prefers the live
 * widget box of a slot in the first screen's own or other offer child, and falls back to the fixed
 * layout from TradeOfferItemDestination.
 */
package org.cytador.rs07.api;

import java.awt.Rectangle;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.input.mouse.TradeOfferItemDestination;
import org.cytador.rs07.script.API;

/**
 * Provides access to the trade screens.
 */
public class Trade extends API {

    private static final int FIRST_ROOT = 335;
    private static final int SECOND_ROOT = 334;
    private static final int OUR_OFFER_CHILD = 25;
    private static final int THEIR_OFFER_CHILD = 28;

    public enum OfferOwner {
        OURS, THEIRS
    }

    @Override
    public void initializeModule() {
    }

    public boolean isFirstInterfaceOpen() {
        return widgets.isVisible(FIRST_ROOT);
    }

    public boolean isCurrentlyTrading() {
        // Either screen being visible counts as an active trade.
        return isFirstInterfaceOpen() || widgets.isVisible(SECOND_ROOT);
    }

    /**
     * @return the box of an offer slot, from its widget when shown, else the fixed-mode layout
     */
    public Rectangle getSlotBoundingBox(OfferOwner owner, int slot) {
        // The third index selects the slot within the chosen offer container.
        RS2Widget slotWidget = widgets.get(FIRST_ROOT, owner == OfferOwner.OURS ? OUR_OFFER_CHILD : THEIR_OFFER_CHILD, slot);
        if (slotWidget != null && slotWidget.isVisible()) {
            return slotWidget.getBounds();
        }
        // Used when the slot widget is missing or hidden.
        return TradeOfferItemDestination.getSlot(owner, slot);
    }
}
