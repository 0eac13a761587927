package org.cytador.core;

import org.cytador.BaseBot;

public abstract class AbstractMethodProvider<B extends BaseBot> {

    public abstract B getBot();

    public abstract AbstractMethodProvider<B> exchangeContext(B bot);

    /**
     * Decodes a string by xor-ing its characters, from the end, with two alternating keys.
     */
    public static String decryptString(String string) {
        int unusedKey = 1 << 3 ^ (2 ^ 5);
        int length = string.length();
        char[] cs = new char[length];
        int i = (2 ^ 5) << 4 ^ 2 << 1;
        int firstKey = (2 ^ 5) << 4 ^ (2 << 2 ^ 3);
        for (int index = length - 1; index >= 0; ) {
            cs[index] = (char) (string.charAt(index--) ^ firstKey);
            if (index < 0) break;
            cs[index] = (char) (string.charAt(index--) ^ i);
        }
        return new String(cs);
    }
}
