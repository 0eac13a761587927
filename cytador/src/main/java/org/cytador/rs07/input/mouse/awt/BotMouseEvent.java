/*
 * A mouse event that keeps its timestamp as an execution time, so bot input events can be sorted
 * by when they are due. compareTo casts the other object to BotInputEvent before comparing.
 */
package org.cytador.rs07.input.mouse.awt;

import java.applet.Applet;
import java.awt.Component;
import java.awt.event.MouseEvent;

import org.cytador.rs07.input.BotInputEvent;

public class BotMouseEvent extends MouseEvent implements BotInputEvent {
    public final long time;

    @Override
    public final long getExecutionTime() {
        return time;
    }

    @Override
    public int compareTo(Object obj) {
        BotInputEvent be = (BotInputEvent)obj;
        // A positive result means this event is due later: times 1500 and 1200 give 300.
        return (int)(this.getExecutionTime() - be.getExecutionTime());
    }

    public BotMouseEvent(Component source, int id, long when, int modifiers, int x, int y, int clickCount, boolean popupTrigger, int button) {
        super(source, id, when, modifiers, x, y, clickCount, popupTrigger, button);
        this.time = when;
    }

    public BotMouseEvent(Applet source, int id, long when, int modifiers, int x, int y, int clickCount, boolean popupTrigger) {
        super(source, id, when, modifiers, x, y, clickCount, popupTrigger);
        this.time = when;
    }
}
