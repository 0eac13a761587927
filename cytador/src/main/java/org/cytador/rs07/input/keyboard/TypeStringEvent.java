package org.cytador.rs07.input.keyboard;

import java.awt.event.KeyEvent;

import org.cytador.rs07.event.Event;

/**
 * A {@code Event} used to handle character processing from a {@code String}.
 * @see TypeKeyEvent
 */
public class TypeStringEvent extends Event {

    private String text;
    private boolean pressEnter;

    /**
     * Creates a {@code TypeStringEvent} with a specific {@code String} and specified whether the enter key is to be used upon completion.
     * @param text The text to be processed.
     * @param pressEnter {@code true} if the enter key is to be used on the final character.
     */
    public TypeStringEvent(String text, boolean pressEnter) {
        this.text = text;
        this.pressEnter = pressEnter;
    }

    /**
     * Creates a {@code TypeStringEvent} with a specific {@code String} and assumes the enter key will be used.
     * @param text The text to be processed.
     */
    public TypeStringEvent(String text) {
        this(text, true);
    }

    @Override
    public int execute() throws InterruptedException {
        bot.getKeyEventHandler().getSemaphore().acquire();
        try {
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                execute(new TypeKeyEvent(c, Character.isUpperCase(c) ? KeyEvent.SHIFT_DOWN_MASK : 0, gRandom(50, 25.0), pressEnter && i == chars.length - 1).disableSemaphoreAcquisition());
            }
        } finally {
            bot.getKeyEventHandler().getSemaphore().release();
            setFinished();
        }
        return 0;
    }

}
