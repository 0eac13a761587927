package org.cytador.rs07.input.filter;

import java.awt.event.KeyEvent;
import java.util.concurrent.ConcurrentHashMap;

public class KeyboardInputFilter {
    class KeyStatus {

        public final int keyCode;
        public final Object lock;

        public KeyStatus(int keyCode) {
            this.lock = new Object();
            this.state = KeyEvent.KEY_RELEASED;
            this.keyCode = keyCode;
        }

        public int state;
    }


    private ConcurrentHashMap<Integer, KeyStatus> keyStatuses = new ConcurrentHashMap<Integer, KeyStatus>();

    public boolean checkCanSendEvent(KeyEvent event) {
        return true;
    }

    private KeyStatus createKeyStatus(KeyEvent event, Integer keyCode) {
        return new KeyStatus(event.getKeyCode());
    }

    // XORs the characters from the end of the string with two alternating keys
    public static String xorDecodeString(String encoded) {
        int length = encoded.length();
        char[] decoded = new char[length];
        int secondKey = 5 << 4 ^ 5 << 1;
        int firstKey = (3 ^ 5) << 4 ^ (2 << 2 ^ 3);

        int index = length - 1;
        while (index >= 0) {
            decoded[index] = (char) (encoded.charAt(index) ^ firstKey);
            index--;
            if (index < 0) break;
            decoded[index] = (char) (encoded.charAt(index) ^ secondKey);
            index--;
        }

        return new String(decoded);
    }

}
