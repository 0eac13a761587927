package org.cytador.rs07.input.keyboard;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public abstract class BotKeyListener implements KeyListener {

    // XORs the characters from the end of the string with two alternating keys
    public static String xorDecodeString(String encoded) {
        final int length = encoded.length();
        final char[] decoded = new char[length];
        int secondKey = (2 ^ 5) << 3 ^ (2 ^ 5);
        int firstKey = 5 << 4 ^ 3 << 1;

        int index = length - 1;
        while (index >= 0) {
            decoded[index] = (char)(encoded.charAt(index) ^ firstKey);
            index--;
            if (index < 0) break;
            decoded[index] = (char)(encoded.charAt(index) ^ secondKey);
            index--;
        }
        return new String(decoded);
    }

    @Override
    @Deprecated
    public final void keyReleased(KeyEvent event) {
        checkKeyEvent(event);
    }

    @Override
    @Deprecated
    public final void keyTyped(KeyEvent event) {
        checkKeyEvent(event);
    }

    @Override
    @Deprecated
    public final void keyPressed(KeyEvent event) {
        checkKeyEvent(event);
    }

    public abstract void checkKeyEvent(KeyEvent event);
}
