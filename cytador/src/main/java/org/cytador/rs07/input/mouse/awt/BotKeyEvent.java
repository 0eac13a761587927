/*
 * A keyboard event that keeps its timestamp as an execution time, so queued bot events can be
 * ordered by when they should fire. Both constructors copy when into that field.
 */
package org.cytador.rs07.input.mouse.awt;

import java.applet.Applet;
import java.awt.Component;
import java.awt.event.KeyEvent;

public abstract class BotKeyEvent extends KeyEvent implements BotEvent {

    private final long executionTime;

    public BotKeyEvent(Applet source, int id, long when, int modifiers, int keyCode, char keyChar) {
        super(source, id, when, modifiers, keyCode, keyChar);
        this.executionTime = when;
    }

    @Override
    public int compareTo(Object obj) {
        BotEvent be = (BotEvent)obj;
        // Orders events by execution time, earliest first; the long difference is cast to int.
        return (int)(this.getExecutionTime() - be.getExecutionTime());
    }

    @Override
    public final long getExecutionTime() {
        return executionTime;
    }

    public BotKeyEvent(Component source, int id, long when, int modifiers, int keyCode, char keyChar, int keyLocation) {
        super(source, id, when, modifiers, keyCode, keyChar, keyLocation);
        this.executionTime = when;
    }
}
