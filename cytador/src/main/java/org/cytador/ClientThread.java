/*
 * One static single-thread executor runs submitted tasks in order. reset shuts it down,
 * interrupting the running task and dropping waiting ones, then starts a fresh executor.
 */
package org.cytador;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the toolbar updates of the script executors one after another, away from the caller's thread.
 */
public final class ClientThread {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    private ClientThread() {
    }

    /**
     * Synchronized with reset, so a task is always handed to the current executor.
     */
    public static synchronized void execute(Runnable task) {
        executor.execute(task);
    }

    public static synchronized void reset() {
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }
}
