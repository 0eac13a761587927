package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;

public abstract class MouseDestination {

    public Bot bot;
    private boolean hover = false;

    public Bot getBot() {
        return bot;
    }

    public abstract Rectangle getBoundingBox();

    public boolean isHover() {
        return this.hover;
    }

    public MouseDestination(Bot bot) {
        this.bot = bot;
    }

    public abstract boolean evaluate();

    /**
     * Defaults to the area, so a null area reads as no shape.
     */
    public Shape getShape() {
        return getArea();
    }

    /**
     * XORs characters walking back from the last one, alternating keyO and keyE. Applying it twice
     * returns the input. Length is preserved and an empty string yields an empty string.
     */
    public static String xorChars(String str) {
        final int con = 3 << 3 ^ 1;
        char[] arr = new char[str.length()];
        int keyE = 4 << 4 ^ 2 << 1;
        int j = arr.length - 1;
        int keyO = 5 << 4 ^ 2 << 1;
        // Walks backwards, alternating between the two keys
        while (j >= 0) {
            arr[j] = (char) (str.charAt(j--) ^ keyO);
            if (j < 0) {
                break;
            }
            arr[j] = (char) (str.charAt(j--) ^ keyE);
        }
        str = new String(arr);

        return str;
    }

    /**
     * Returns this so calls can be chained.
     */
    public MouseDestination setHover(boolean hover) {
        this.hover = hover;
        return this;
    }

    public abstract boolean isVisible();

    public abstract Area getArea();
}
