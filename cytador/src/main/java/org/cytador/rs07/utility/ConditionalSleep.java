package org.cytador.rs07.utility;

import org.cytador.rs07.script.MethodProvider;

/**
 * Uses a condition, an optional {@link Runnable}, and a timeout
 * to create a conditional pause.
 *
 */
public abstract class ConditionalSleep {

    /**
     * -1 means unset. Each cycle then waits random(25, 60) ms instead.
     */
    private int delay = -1, sleepInterval = -1;

    /**
     * The condition to check every cycle.
     *
     * @return true when the sleep should end
     * @throws InterruptedException
     */
    public abstract boolean condition() throws InterruptedException;

    /**
     * Called at the start of the {@link ConditionalSleep#sleep()}
     * method.
     * <p>
     * This method runs in the calling thread.
     */
    public void onStart() {
    }

    /**
     * Called when the {@link ConditionalSleep#sleep()} method finishes.
     * <p>
     * This method runs in the calling thread.
     */
    public void onFinish() {
    }

    /**
     * Holds the randomized value, not the one passed in.
     */
    private int timeout;
    private Runnable runnable = null;

    /**
     * @param runnable      The action to run every cycle.
     * @param timeout       Time in ms to timeout.
     * @param sleepInterval Time to wait each cycle.
     * @param delay         Delay in ms; stored but not used by {@link #sleep()}.
     */
    public ConditionalSleep(Runnable runnable, int timeout, int sleepInterval, int delay) {
        randomizeTimeout(timeout);
        this.runnable = runnable;
        this.sleepInterval = sleepInterval;
        this.delay = delay;
    }

    /**
     * @param timeout       Time in ms to timeout.
     * @param sleepInterval Time to wait each cycle.
     * @param delay         Delay in ms; stored but not used by {@link #sleep()}.
     */
    public ConditionalSleep(int timeout, int sleepInterval, int delay) {
        randomizeTimeout(timeout);
        this.sleepInterval = sleepInterval;
        this.delay = delay;
    }

    /**
     * @param runnable The action to run every cycle.
     * @param timeout  Time in ms to timeout.
     */
    public ConditionalSleep(Runnable runnable, int timeout) {
        randomizeTimeout(timeout);
        this.runnable = runnable;
    }

    /**
     * @param runnable      The action to run every cycle.
     * @param timeout       Time in ms to timeout.
     * @param sleepInterval Time to wait every cycle.
     */
    public ConditionalSleep(Runnable runnable, int timeout, int sleepInterval) {
        randomizeTimeout(timeout);
        this.runnable = runnable;
        this.sleepInterval = sleepInterval;
    }

    /**
     * @param timeout       Time in ms to timeout.
     * @param sleepInterval Time to wait every cycle.
     */
    public ConditionalSleep(int timeout, int sleepInterval) {
        randomizeTimeout(timeout);
        this.sleepInterval = sleepInterval;
    }

    /**
     * @param timeout Time in ms to timeout.
     */
    public ConditionalSleep(int timeout) {
        randomizeTimeout(timeout);
    }

    private void randomizeTimeout(int timeout) {
        this.timeout = timeout;
        // The offset can push a small timeout below zero, so it is clamped at 0.
        this.timeout += MethodProvider.gRandom(-5, 5, 10.0);
        if (this.timeout < 0)
            this.timeout = 0;
    }

    /**
     * Starts the sleep. Blocks until condition returns true, timeout expires, or the thread is interrupted.
     *
     * @return Whether or not the sleep ended because the condition was met rather than because of timeout.
     */
    public final boolean sleep() {
        // An interrupt ends the sleep with false and restores the interrupt flag. Any
        // other exception, including one thrown by condition(), is printed and also gives false.
        try {
            onStart();

            // Start time. The loop body always runs once, so condition() is checked even with a
            // timeout of 0.
            long start = System.currentTimeMillis();
            do {
                if (this.condition())
                    return true;
                // A runnable replaces the sleep entirely. Pacing then depends on the runnable, and
                // sleepInterval is ignored.
                if (runnable == null)
                    Thread.sleep(sleepInterval == -1 ? MethodProvider.random(25, 60) : sleepInterval);
                else
                    runnable.run();
            } while (System.currentTimeMillis() <= start + this.timeout);
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit: a true return, a timeout, or an exception.
            onFinish();
        }
        return false;
    }
}
