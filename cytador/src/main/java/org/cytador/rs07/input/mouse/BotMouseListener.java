package org.cytador.rs07.input.mouse;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public abstract class BotMouseListener implements MouseListener, MouseMotionListener {

    /**
     * XORs the characters from the end backwards, alternating between two keys.
     */
    public static String unscramble(String encoded) {
        int unusedKey = 4 << 4 ^ (2 ^ 5);
        int length = encoded.length();
        char[] chars = new char[length];
        int secondKey = 1 << 3 ^ 3;
        int firstKey = (3 ^ 5) << 4 ^ (3 << 2 ^ 3);
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (encoded.charAt(index) ^ firstKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (encoded.charAt(index) ^ secondKey);
            index--;
        }
        return new String(chars);
    }

    @Override
    @Deprecated()
    public final void mouseClicked(MouseEvent e) {
        checkMouseEvent(e);
    }

    @Override
    @Deprecated()
    public final void mousePressed(MouseEvent e) {
        checkMouseEvent(e);
    }

    @Override
    @Deprecated()
    public final void mouseReleased(MouseEvent e) {
        checkMouseEvent(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {

    }

    @Override
    public void mouseMoved(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    public abstract void checkMouseEvent(MouseEvent e);

}
