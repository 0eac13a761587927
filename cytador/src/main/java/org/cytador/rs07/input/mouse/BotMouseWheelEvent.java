package org.cytador.rs07.input.mouse;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;

import org.cytador.rs07.input.BotInputEvent;

public class BotMouseWheelEvent extends java.awt.event.MouseWheelEvent implements BotInputEvent {

    private final long executionTime;

    public BotMouseWheelEvent(Component source, int id, long when, int modifiers, int x, int y, int clickCount, boolean popupTrigger, int scrollType, int scrollAmount, int wheelRotation) {
        super(source, id, when, modifiers, x, y, clickCount, popupTrigger, scrollType, scrollAmount, wheelRotation);
        this.executionTime = when;
    }

    public long getExecutionTime() {
        return executionTime;
    }

    @Override
    public int compareTo(Object o) {
        return (int) (getExecutionTime() - ((BotInputEvent)o).getExecutionTime());
    }
}
