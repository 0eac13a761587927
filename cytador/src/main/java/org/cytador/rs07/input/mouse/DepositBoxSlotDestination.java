package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;

public class DepositBoxSlotDestination extends MouseDestination {

    private WidgetDestination widgetDestination;
    private int slotIndex;

    @Override
    public Rectangle getBoundingBox() {
        return widgetDestination.getBoundingBox();
    }

    /**
     * The slot widget is resolved once here, so the index is fixed for this instance.
     */
    public DepositBoxSlotDestination(Bot bot, int slotIndex) {
        super(bot);
        this.slotIndex = slotIndex;
        widgetDestination = new WidgetDestination(bot, bot.getMethods().depositBox.getSlotWidget(slotIndex));
    }

    @Override
    public boolean isVisible() {
        // Negative slot indexes are never visible.
        return slotIndex <= -1 || !widgetDestination.isVisible() ? false : true;
    }

    @Override
    public Area getArea() {
        return widgetDestination.getArea();
    }

    @Override
    public boolean evaluate() {
        // isVisible short-circuits, so getArea is not consulted for a hidden slot.
        return isVisible() && getArea().contains(bot.getMethods().getMouse().getPosition()) ? true : false;
    }
}
