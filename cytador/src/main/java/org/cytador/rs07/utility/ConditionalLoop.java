/*
 * Runs a repeated check on the bot's event executor: subclasses override condition() to keep going
 * and loop() for the pause in ms. start() queues an event that advances until condition() turns
 * false or the count passes loopLimit; getResult() is false only after the limit or setResult().
 */
package org.cytador.rs07.utility;

import org.cytador.rs07.Bot;
import org.cytador.rs07.event.Event;

public class ConditionalLoop {

    public boolean condition() {
        return false;
    }

    public int loop() {
        return 10;
    }

    private int loopCount = 0;
    private final int loopLimit;
    private boolean result = true;
    private Bot bot = null;

    public ConditionalLoop() {
        // With no bot, start() queues nothing, so the loop never runs.
        this(null, 1);
    }

    public int getLoopCount() {
        return loopCount;
    }

    public ConditionalLoop(Bot bot, int loopLimit) {
        this.bot = bot;
        this.loopLimit = loopLimit;
    }

    public ConditionalLoop start() {
        if (bot != null) {
            bot.getEventExecutor().execute(new Event() {
                @Override
                public int execute() throws InterruptedException {
                    for (ConditionalLoop clp = ConditionalLoop.this; ConditionalLoop.shouldContinue(clp); ) {
                        Thread.sleep(ConditionalLoop.this.loop());
                    }
                    setFailed();
                    return 0;
                }
            });
        }
        return this;
    }

    private boolean advance() {
        loopCount++;
        // With loopLimit 3, calls one to three consult condition(); the fourth marks the result
        // false and stops.
        if (loopCount > this.loopLimit) {
            result = false;
            return false;
        }
        return condition();
    }

    public static boolean shouldContinue(ConditionalLoop conditionalLoop) {
        return conditionalLoop.advance();
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean getResult() {
        return result;
    }
}
