package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.map.Position;

public class MainScreenTileDestination extends MouseDestination {

    private Position position;

    public MainScreenTileDestination(Bot bot, Position position) {
        super(bot);
        this.position = position;
    }

    @Override
    public Rectangle getBoundingBox() {
        Area area;
        if ((area = getArea()) != null) {
            return area.getBounds();
        }
        return null;
    }

    @Override
    public boolean isVisible() {
        return position.isVisible(bot);
    }

    public Position getPosition() {
        return position;
    }

    @Override
    public Area getArea() {
        Area area;

        // Rebuilt on every call from the tile polygon and clipped to the main screen. The result
        // is empty, not null, when the tile is off screen.
        area = new Area(position.getPolygon(bot));
        area.intersect(getBot().getMethods().getDisplay().getMainScreenClipArea());

        return area;
    }

    @Override
    public boolean evaluate() {
        return isVisible() && getArea().contains(bot.getMethods().getMouse().getPosition()) ? true : false;
    }
}
