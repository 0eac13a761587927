package org.cytador.rs07.input.mouse;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;

public class PointDestination extends MouseDestination {

    private Point point;

    @Override
    public boolean evaluate() {
        // Exact pixel match. The bounding box has zero size, so its Area is empty and could never
        // contain the cursor.
        return point.equals(bot.getMethods().getMouse().getPosition());
    }

    public PointDestination(Bot bot, int x, int y) {
        super(bot);
        this.point = new Point(x, y);
    }

    public Point getPoint() {
        return point;
    }

    @Override
    public Area getArea() {
        return new Area(getBoundingBox());
    }

    @Override
    public boolean isVisible() {
        return bot.getMethods().getDisplay().isVisibleOnCanvas(point.x, point.y);
    }

    /**
     * Keeps the given Point itself, so later changes to it move this destination.
     */
    public PointDestination(Bot bot, Point point) {
        super(bot);
        this.point = point;
    }

    @Override
    public Rectangle getBoundingBox() {
        return new Rectangle(point.x, point.y, 0, 0);
    }

}
