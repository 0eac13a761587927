package org.cytador.rs07.input.keyboard;

import java.applet.Applet;
import java.awt.Component;
import java.awt.event.KeyEvent;

import org.cytador.rs07.input.BotInputEvent;

public class BotKeyEvent extends KeyEvent implements BotInputEvent {
    private final long executionTime;

    @Override
    public int compareTo(Object o) {
        return (int)(getExecutionTime() - ((BotInputEvent)o).getExecutionTime());
    }

    public BotKeyEvent(Applet source, int id, long when, int modifiers, int keyCode, char keyChar) {
        super(source, id, when, modifiers, keyCode, keyChar);
        this.executionTime = when;
    }

    public BotKeyEvent(Component source, int id, long when, int modifiers, int keyCode, char keyChar, int keyLocation) {
        super(source, id, when, modifiers, keyCode, keyChar, keyLocation);
        this.executionTime = when;
    }

    @Override
    public final long getExecutionTime() {
        return executionTime;
    }
}
