package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Display;

public class RectangleDestination extends MouseDestination{

    private Rectangle rectangle;
    private Area area;

    public RectangleDestination(Bot bot, int x, int y, int w, int h) {
        super(bot);
        this.rectangle = new Rectangle(x, y, w, h);
        this.area = new Area(rectangle);
    }

    public RectangleDestination(Bot bot, Rectangle r) {
        super(bot);
        this.rectangle = r;
        // The Area is a snapshot of r taken now. Later changes to r alter getBoundingBox but not
        // getArea or evaluate.
        this.area = new Area(r);
    }

    @Override
    public Rectangle getBoundingBox() {
        return rectangle;
    }

    @Override
    public Area getArea() {
        return area;
    }

    @Deprecated
    public boolean isVisible(Rectangle r) {
        return getBot().getMethods().getDisplay().isVisibleOnCanvas(r);
    }

    @Override
    public boolean isVisible() {
        int area = rectangle.width * rectangle.height;
        Display display = getBot().getMethods().getDisplay();
        // A one-pixel rectangle is checked as a single point rather than as a box.
        if (area == 1) {
            return display.isVisibleOnCanvas(rectangle.x, rectangle.y);
        }
        return display.isVisibleOnCanvas(getBoundingBox());
    }

    @Override
    public boolean evaluate() {
        // Unlike most destinations, this ignores visibility.
        return getArea().contains(bot.getMethods().getMouse().getPosition());
    }
}
