/*
 * Maps a map position to a mouse target on the minimap. Each geometry method asks the display for
 * the tile's minimap screen coordinate and builds a shape around it, or returns null when either
 * coordinate is -1. evaluate combines visibility with the cursor lying inside that shape.
 */
package org.cytador.rs07.input.mouse;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.map.Position;

public class MiniMapTileDestination extends MouseDestination {

    private Position position;
    /**
     * Only read back through isExactPosition; nothing else in this class uses it.
     */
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
        short[] coordinate;
        Rectangle rectangle = null;
        // Example: coordinate (100, 50) gives a 5x5 box covering x 98 to 102 and y 48 to 52,
        // centred on the point.
        if ((coordinate = bot.getMethods().getDisplay().getMinimapScreenCoordinate(position.getX(), position.getY()))[0] != -1
                && coordinate[1] != -1)
            rectangle = new Rectangle(coordinate[0] - 2, coordinate[1] - 2, 5, 5);
        return rectangle;
    }

    public boolean isExactPosition() {
        return exactPosition;
    }

    /**
     * Returns the minimap coordinate itself, with no offset.
     */
    public Point getExactPoint() {
        short[] coordinate;

        if ((coordinate = bot.getMethods().getDisplay().getMinimapScreenCoordinate(position.getX(), position.getY()))[0] != -1
                && coordinate[1] != -1) {
            return new Point(coordinate[0], coordinate[1]);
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
        short[] coordinate;

        // A circle of diameter 10 centred on the coordinate, so (100, 50) spans x 95 to 105 and is
        // wider than the bounding box.
        if ((coordinate = bot.getMethods().getDisplay().getMinimapScreenCoordinate(position.getX(), position.getY()))[0] != -1
                && coordinate[1] != -1)
            area = new Area(new Ellipse2D.Double(coordinate[0] - 5, coordinate[1] - 5, 10, 10));
        return area;
    }

    @Override
    public boolean evaluate() {
        // Also requires the open menu to contain only Cancel.
        return isVisible() && getArea().contains(bot.getMethods().getMouse().getPosition()) && bot.getMethods().menu.onlyContainsCancel() ? true : false;
    }
}
