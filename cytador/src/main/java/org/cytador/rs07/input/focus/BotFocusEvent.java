package org.cytador.rs07.input.focus;

import java.awt.Component;
import java.awt.event.FocusEvent;

import org.cytador.rs07.input.BotInputEvent;

public abstract class BotFocusEvent extends FocusEvent implements BotInputEvent {
    public BotFocusEvent(Component source, int id, long executionTime, boolean temporary, Component oppositeComponent) {
        super(source, id, temporary, oppositeComponent);
        this.executionTime = executionTime;
    }

    private final long executionTime;

    public BotFocusEvent(Component source, int id, long executionTime) {
        super(source, id);
        this.executionTime = executionTime;
    }

    @Override
    public final long getExecutionTime() {
        return executionTime;
    }

    @Override
    public int compareTo(Object o) {
        return (int)(getExecutionTime() - ((BotInputEvent)o).getExecutionTime());
    }
}
