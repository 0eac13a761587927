package org.cytador.rs07.input.mouse;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.map.Position;

public class MiniMapTileDestination extends MouseDestination {

    private Position position;
    private boolean exactPosition;

    public MiniMapTileDestination(Bot bot, Position position) {
        this(bot, position, false);
    }

    public MiniMapTileDestination(Bot bot, Position position, boolean exactPosition) {
        super(bot);
        this.position = position;
        this.exactPosition = exactPosition;
    }

    @Override
    public Rectangle getBoundingBox() {
        // A -1 in either coordinate means the tile has no minimap point. In that case this returns
        // null, as do getExactPoint and getArea.
        short[] dimension;
        Rectangle rectangle = null;
        if ((dimension = bot.getMethods().getDisplay().getMinimapScreenCoordinate(position.getX(), position.getY()))[0] != -1
                && dimension[1] != -1)
            rectangle = new Rectangle((int) dimension[0] - 2, (int) dimension[1] - 2, 5, 5);
        return rectangle;
    }

    public boolean isExactPosition() {
        return exactPosition;
    }

    public Point getExactPoint() {
        short[] dimension;

        if ((dimension = bot.getMethods().getDisplay().getMinimapScreenCoordinate(position.getX(), position.getY()))[0] != -1
                && dimension[1] != -1) {
            return new Point((int) dimension[0], (int) dimension[1]);
        }
        return null;
    }

    @Override
    public boolean isVisible() {
        // Never visible while the minimap is locked.
        return position.isOnMiniMap(bot) && !bot.getMethods().getMap().isMinimapLocked();
    }

    @Override
    public Area getArea() {
        Area area = null;
        short[] dimension;

        if ((dimension = bot.getMethods().getDisplay().getMinimapScreenCoordinate(position.getX(), position.getY()))[0] != -1
                && dimension[1] != -1)
            area = new Area(new Ellipse2D.Double(dimension[0] - 5, dimension[1] - 5, 10, 10));
        return area;
    }

    @Override
    public boolean evaluate() {
        // Also requires the open menu to contain only Cancel.
        return isVisible() && getArea().contains(bot.getMethods().getMouse().getPosition()) && bot.getMethods().menu.onlyContainsCancel() ? true : false;
    }
}
