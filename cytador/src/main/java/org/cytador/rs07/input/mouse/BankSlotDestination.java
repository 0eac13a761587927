package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Bank;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.script.MethodProvider;

public class BankSlotDestination extends MouseDestination {

    private final int slotIndex;

    @Override
    public Area getArea() {
        Rectangle bounds = getBoundingBox();
        return bounds != null ? new Area(bounds) : null;
    }

    public BankSlotDestination(Bot bot, final int slotIndex) {
        super(bot);
        this.slotIndex = slotIndex;
    }

    @Override
    public Rectangle getBoundingBox() {
        Bank bank = bot.getMethods().getBank();
        RS2Widget widget = bank.getSlotWidget(slotIndex);
        if (widget != null) {
            Rectangle bounds = widget.getBounds();
            if (bounds != null) {
                RS2Widget container = bank.getItemContainerWidget();
                if (container != null && container.isVisible()) {
                    bounds = bounds.intersection(container.getBounds());
                }
                return bounds.width * bounds.height > bounds.width * 2 ? bounds : null;
            }
        }
        return null;
    }

    public boolean isVisible(final Rectangle bounds) {
        MethodProvider api = bot.getMethods();
        return api.getDisplay().isVisibleOnCanvas(bounds) && api.getBank().isOpen();
    }

    @Override
    public boolean isVisible() {
        return isVisible(getBoundingBox());
    }

    @Override
    public boolean evaluate() {
        if (!isVisible()) {
            return false;
        }
        Rectangle bounds = getBoundingBox();
        return bounds != null && bounds.contains(bot.getMethods().getMouse().getPosition());
    }

}
