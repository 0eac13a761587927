package org.cytador.rs07.input.keyboard;

import org.cytador.rs07.event.Event;

public abstract class XKeyEvent extends Event {

    public boolean acquireSemaphore = true;

    public char character;
    public int modifiers;
    public boolean lastKey;

    public XKeyEvent disableSemaphoreAcquisition() {
        acquireSemaphore = false;
        return this;
    }

    public XKeyEvent(char character, int modifiers, boolean lastKey) {
        this.character = character;
        this.modifiers = modifiers;
        this.lastKey = lastKey;
    }

}
