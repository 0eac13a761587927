/*
 * Declares a boolean check that subclasses supply through evaluate(), plus a static helper that
 * XORs each character of a string with one of two fixed keys.
 */
package org.cytador.rs07.utility;

/**
 * Abstract class to represent a condition.
 */
public abstract class Condition {
    /**
     * Evaluates the condition.
     */
    public abstract boolean evaluate();

    public static String decryptString(String string) {
        int keyChar2 = ((2 ^ 5) << 4) ^ 3;
        int length = string.length();
        char[] ca = new char[length];
        int keyChar1 = ((3 ^ 5) << 3);
        // Works backward in pairs, so an odd length leaves index 0 on the inline key.
        for (int x = length-1; x >= 0; x--) {
            ca[x] = (char)(string.charAt(x--) ^ (4 << 4 ^ 5));
            if (x >= 0) ca[x] = (char)(string.charAt(x) ^ keyChar1);
        }
        return new String(ca);
    }
}
