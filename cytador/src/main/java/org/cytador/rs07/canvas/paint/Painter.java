package org.cytador.rs07.canvas.paint;

import java.awt.Graphics2D;

/**
 * Draws over each frame of the game canvas.
 */
public interface Painter {

    void onPaint(Graphics2D g);
}
