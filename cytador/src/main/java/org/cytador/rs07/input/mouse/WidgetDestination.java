/*
 * Targets a game interface widget and rebuilds its box from the widget on every call, so the
 * target follows the widget. An inset shrinks the box on all sides. When no inset is set, offsets
 * shift the origin and cut width and height by twice each offset. ignoreHidden is passed through
 * to the widget's rectangle and visibility lookups.
 */
package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.ui.RS2Widget;

public class WidgetDestination extends MouseDestination {

    private RS2Widget widget;

    private int offsetX = 0, offsetY = 0, inset = 0;

    private boolean ignoreHidden = false;

    public WidgetDestination(Bot bot, RS2Widget widget) {
        super(bot);
        this.widget = widget;
    }

    @Override
    public  boolean evaluate() {
        return getArea().contains(bot.getMethods().getMouse().getPosition());
    }

    @Override
    public Area getArea() {
        Rectangle boundingBox = getBoundingBox();
        if (boundingBox != null) {
            return new Area(boundingBox);
        } else {
            return null;
        }
    }

    /**
     * Unlike isVisible(), this overload also requires the given bounds to be visible on the
     * canvas.
     */
    public boolean isVisible(Rectangle bounds) {
        return widget.isVisibleIgnoreHidden(ignoreHidden) && bot.getMethods().getDisplay().isVisibleOnCanvas(bounds);
    }

    @Override
    public Rectangle getBoundingBox() {
        Rectangle bounds = widget.getRectangleIgnoreIsHidden(ignoreHidden);
        if (bounds == null) {
            return null;
        }
        // A nonzero inset wins over any offsets. With inset 3, a 100x40 box at (10, 20) becomes
        // 94x34 at (13, 23).
        if ((inset == 0) && (offsetX == 0) && (offsetY == 0)) {
            return bounds;
        } else if (inset != 0) {
            return new Rectangle(bounds.x + inset, bounds.y + inset, bounds.width - inset * 2, bounds.height - inset * 2);
        } else {
            return new Rectangle(bounds.x + offsetX, bounds.y + offsetY, bounds.width - offsetX * 2, bounds.height - offsetY * 2);
        }
    }

    public WidgetDestination(Bot bot, RS2Widget widget, int inset) {
        super(bot);
        this.widget = widget;
        this.inset = inset;
    }

    public WidgetDestination(Bot bot, RS2Widget widget, int offsetX, int offsetY) {
        super(bot);
        this.widget = widget;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public WidgetDestination(Bot bot, RS2Widget widget, boolean ignoreHidden) {
        // Chains to the inset constructor, so this form always shrinks the box by one pixel per
        // side.
        this(bot, widget, 1);
        this.ignoreHidden = ignoreHidden;
    }

    @Override
    public boolean isVisible() {
        return widget.isVisibleIgnoreHidden(ignoreHidden);
    }
}
