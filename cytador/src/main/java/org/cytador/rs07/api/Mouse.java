/*
 * Drives the mouse by executing click and move events, reads its position from the client, and
 * draws a green crosshair through a painter registered on the bot. moveOutsideScreen picks one of
 * four sides and runs MoveOutsideLoop. That loop steps the cursor 10-40 pixels per iteration
 * toward the chosen side and sends MOUSE_EXITED once the next point falls off the canvas.
 * isOnCursor compares packed cursor uids with an entity's local coordinates.
 */
package org.cytador.rs07.api;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

import org.cytador.ClientOverlayPainter;
import org.cytador.rs07.Bot;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.input.mouse.ClickMouseEvent;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.cytador.rs07.input.mouse.MoveMouseEvent;
import org.cytador.rs07.input.mouse.PointDestination;
import org.cytador.rs07.script.API;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.utility.ConditionalLoop;

/**
 * Provides mouse input.
 */
public class Mouse extends API {

    /**
     * Draws two 10-pixel lines crossing at the current mouse position.
     */
    private final ClientOverlayPainter cursorPainter = new ClientOverlayPainter() {
        @Override
        public void onPaint(Graphics2D g) {
            Point p = getPosition();
            g.setColor(Color.GREEN);
            g.drawLine(p.x - 5, p.y, p.x + 5, p.y);
            g.drawLine(p.x, p.y - 5, p.x, p.y + 5);
        }
    };

    @Override
    public void initializeModule() {
        // The crosshair is shown by default once the module is set up.
        setDefaultPaintEnabled(true);
    }

    /**
     * @return the mouse position on the canvas, or (-1, -1) if unknown
     */
    public Point getPosition() {
        return new Point(client.accessor.getMouseX(), client.accessor.getMouseY());
    }

    public boolean click(MouseDestination destination) {
        // True only when the event reports finished, so a failure or an unfinished event returns
        // false.
        return execute(new ClickMouseEvent(destination)).hasFinished();
    }

    public boolean move(MouseDestination destination) {
        return execute(new MoveMouseEvent(destination)).hasFinished();
    }

    public boolean move(int x, int y) {
        return move(new PointDestination(bot, x, y));
    }

    public boolean isOnScreen() {
        Point p = getPosition();
        return display.isVisibleOnCanvas(p.x, p.y);
    }

    /**
     * Moves the mouse off the canvas through one of its four sides.
     */
    public boolean moveOutsideScreen() {
        int side = random(4);
        // Side 0 gives dx -1, side 1 gives dx +1, side 2 gives dy -1 and side 3 gives dy +1. The
        // other axis stays 0, so the cursor moves in a straight line toward one edge.
        ConditionalLoop loop = new MoveOutsideLoop(this, bot, 100, side == 0 ? -1 : side == 1 ? 1 : 0, side == 2 ? -1 : side == 3 ? 1 : 0);
        try {
            while (ConditionalLoop.shouldContinue(loop)) {
                // Sleeps for the delay that each loop step returns.
                sleep(loop.loop());
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so callers can still see that the thread was
            // interrupted.
            Thread.currentThread().interrupt();
        }
        // Checked again afterwards, so a loop that stopped at its limit still reports whether the
        // cursor actually left the canvas.
        return !isOnScreen();
    }

    public void setDefaultPaintEnabled(boolean enabled) {
        // Removes the painter before adding it, so enabling twice does not register it twice.
        bot.removePainter(cursorPainter);
        if (enabled) {
            bot.addPainter(cursorPainter);
        }
    }

    /**
     * @return true if the entity's tile is among the uids under the cursor (local x in bits 0-6, local y in bits 7-13)
     */
    public boolean isOnCursor(Entity entity) {
        long[] uids = client.accessor.getOnCursorUids();
        for (int i = 0; i < client.accessor.getOnCursorCount(); i++) {
            // The low 7 bits hold local x, and the 7 bits above LOCAL_COORD_BITS hold local y. For
            // example, a uid whose masked fields are 50 and 60 matches an entity at local (50,
            // 60). Only the first getOnCursorCount entries are read.
            if ((uids[i] & 127) == entity.getLocalX() && (uids[i] >> Map.LOCAL_COORD_BITS & 127) == entity.getLocalY()) {
                return true;
            }
        }
        return false;
    }

    public static class MoveOutsideLoop extends ConditionalLoop {
        /**
         * Direction on each axis, always -1, 0 or +1.
         */
        public final int dy;
        public final Mouse mouse;
        public final int dx;

        public MoveOutsideLoop(Mouse mouse, Bot bot, int limit, int dx, int dy) {
            super(bot, limit);
            this.mouse = mouse;
            this.dx = dx;
            this.dy = dy;
        }

        @Override
        public boolean condition() {
            return this.mouse.isOnScreen();
        }

        @Override
        public int loop() {
            int step = MethodProvider.random(10, 40);
            // Moves only along a non-zero axis, by the same random step, starting from a freshly
            // read position.
            int x = this.dx == 0 ? this.mouse.getPosition().x : (this.dx > 0 ? this.mouse.getPosition().x + step : this.mouse.getPosition().x - step);
            int y = this.dy == 0 ? this.mouse.getPosition().y : (this.dy > 0 ? this.mouse.getPosition().y + step : this.mouse.getPosition().y - step);
            // A point still on the canvas is sent as a move. Once the next point is off the
            // canvas, an exit event is sent at that point instead.
            if (this.mouse.display.isVisibleOnCanvas(x, y)) {
                this.mouse.bot.getMouseEventHandler().generateBotMouseEvent(java.awt.event.MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false, 0, true);
            } else {
                this.mouse.bot.getMouseEventHandler().generateBotMouseEvent(java.awt.event.MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0, x, y, 0, false, 0, true);
            }
            // Waits 5 ms between steps.
            return 5;
        }
    }
}
