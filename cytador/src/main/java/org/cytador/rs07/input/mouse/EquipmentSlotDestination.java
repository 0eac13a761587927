package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.ui.EquipmentSlot;
import org.cytador.rs07.api.ui.Tab;

public class EquipmentSlotDestination extends MouseDestination {

    private WidgetDestination widgetDestination;

    public EquipmentSlotDestination(Bot bot, EquipmentSlot slot) {
        super(bot);
        // The widget is looked up once, at construction.
        widgetDestination = new WidgetDestination(bot, bot.getMethods().widgets.get(bot.getMethods().getEquipment().getInterfaceId(), slot.childId), 2);
    }

    @Override
    public Area getArea() {
        return widgetDestination.getArea();
    }

    @Override
    public boolean evaluate() {
        // Tests the bounding box rather than the area.
        return isVisible() && getBoundingBox().contains(bot.getMethods().getMouse().getPosition()) ? true : false;
    }

    @Override
    public Rectangle getBoundingBox() {
        return widgetDestination.getBoundingBox();
    }

    @Override
    public boolean isVisible() {
        // Visibility depends only on the equipment tab being open, not on the slot widget.
        return bot == null || !bot.getMethods().getTabs().getOpen().equals(Tab.EQUIPMENT) ? false : true;
    }

}
