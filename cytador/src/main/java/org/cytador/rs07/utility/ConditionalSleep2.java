package org.cytador.rs07.utility;

import java.util.concurrent.Callable;

import org.cytador.rs07.script.MethodProvider;

/**
 * Waits until a {@link Callable} condition returns true
 * or a timeout passes.
 *
 */
public abstract class ConditionalSleep2 {

    /**
     * An interval of -1 waits random(25, 60) ms per cycle.
     */
    public static final boolean sleep(int timeout, Callable<Boolean> c) {
        return sleep(timeout, -1, c);
    }
    /**
     * @param timeout       Time in ms to timeout.
     * @param sleepInterval Time to wait every cycle.
     * @param c   callable
     */
    public static final boolean sleep(int timeout, int sleepInterval, Callable<Boolean> c) {
        // Exceptions from c are printed and give false. An interrupt during Thread.sleep also ends
        // with false.
        try {
            long start = System.currentTimeMillis();
            do {
                //if interrupted -> clear the flag and give up.
                if (Thread.interrupted())
                    return false;
                if (c.call())
                    return true;
                Thread.sleep(sleepInterval == -1 ? MethodProvider.random(25, 60) : sleepInterval);
            } while (System.currentTimeMillis() <= start + timeout);
            return false;
        } catch (InterruptedException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same pairwise XOR from the end. Applying it twice gives back the input.
     */
    public static String decryptString(String string) {
        int keyChar2 = ((3 ^ 5) << 3) ^ 2;
        int length = string.length();
        char[] ca = new char[length];
        int keyChar1 = ((4 << 3 ^3));
        for (int x = length-1; x >= 0; x--) {
            ca[x] = (char)(string.charAt(x--) ^ (2 << 3 ^ 1));
            if (x >= 0) ca[x] = (char)(string.charAt(x) ^ keyChar1);
        }
        return new String(ca);
    }
}
