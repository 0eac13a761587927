package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;

public class AreaDestination extends MouseDestination {

    private Rectangle boundingBox;
    private Area area;

    @Override
    public Rectangle getBoundingBox() {
        return boundingBox;
    }

    @Override
    public Area getArea() {
        return area;
    }

    public AreaDestination(Bot bot, final Area area) {
        super(bot);
        this.area = area;
        boundingBox = area.getBounds();
    }

    @Override
    public boolean isVisible() {
        return bot.getMethods().getDisplay().isVisibleOnMainScreen(area);
    }

    @Override
    public boolean evaluate() {
        return getArea().contains(bot.getMethods().getMouse().getPosition());
    }

}
