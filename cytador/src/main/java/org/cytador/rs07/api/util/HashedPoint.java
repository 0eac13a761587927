/*
 * An immutable x,y key for hash-based collections.
 */
package org.cytador.rs07.api.util;

/**
 * A tile point that hashes and compares by its coordinates.
 */
public class HashedPoint {

    private final int x;
    private final int y;

    public HashedPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HashedPoint && ((HashedPoint) o).x == x && ((HashedPoint) o).y == y;
    }

    @Override
    public int hashCode() {
        // Packs x into the high 16 bits and y into the low ones, so (1,2) gives 65538. A y outside
        // 0 to 65535 overlaps x's bits, which only causes collisions, since equals still compares
        // both fields.
        return (x << 16) | y;
    }

    public static String IiiiiiiiIiIi(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String xorDecodeString(String s) {
        return s;
    }
}
