/*
 * Callers queue shapes with an expiry one second ahead. Each paint first drops the expired shapes,
 * then outlines the rest in their colours.
 */
package org.cytador;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.cytador.rs07.canvas.paint.Painter;

/**
 * The client's own debug drawing: shapes shown for a second; left out of screenshots.
 */
public class ClientOverlayPainter implements Painter {
    /**
     * A concurrent queue, so shapes can be added from any thread while a paint is iterating over
     * them.
     */
    private final Queue<DebugShape> shapes = new ConcurrentLinkedQueue<>();

    public void addShape(Shape shape, Color color) {
        // A null shape is ignored.
        if (shape != null) {
            shapes.add(new DebugShape(shape, color, System.currentTimeMillis() + 1000));
        }
    }

    @Override
    public void onPaint(Graphics2D g) {
        long now = System.currentTimeMillis();
        shapes.removeIf(s -> s.until() < now);
        for (DebugShape s : shapes) {
            g.setColor(s.color());
            g.draw(s.shape());
        }
    }

    private record DebugShape(Shape shape, Color color, long until) {
    }
}
