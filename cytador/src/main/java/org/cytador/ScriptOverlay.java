package org.cytador;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.time.LocalTime;

import org.cytador.rs07.Bot;
import org.cytador.rs07.canvas.paint.Painter;
import org.cytador.rs07.input.mouse.BotMouseListener;
import org.cytador.rs07.script.Script;

/**
 * A box over the game view with the running script's name and run time; clicks on it do not reach the game.
 */
public class ScriptOverlay extends BotMouseListener implements Painter {
    private final Bot bot;
    private final long startTime = System.currentTimeMillis();
    private final Rectangle bounds = new Rectangle(5, 5, 160, 36);

    public ScriptOverlay(Bot bot) {
        this.bot = bot;
    }

    @Override
    public void onPaint(Graphics2D g) {
        Script script = bot.getScriptExecutor().getCurrent();
        if (script == null) {
            return;
        }
        g.setColor(new Color(0, 0, 0, 160));
        g.fill(bounds);
        g.setColor(Color.WHITE);
        g.drawString(script.getName(), bounds.x + 6, bounds.y + 15);
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        g.drawString(LocalTime.ofSecondOfDay(seconds % 86400).toString(), bounds.x + 6, bounds.y + 30);
    }

    @Override
    public void checkMouseEvent(MouseEvent e) {
        if (bounds.contains(e.getPoint())) {
            e.consume();
        }
    }
}
