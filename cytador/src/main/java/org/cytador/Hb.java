package org.cytador;

public final class Hb {

    public static String IiIiiiiIIIIi(String s) {
        return s;
    }
}
