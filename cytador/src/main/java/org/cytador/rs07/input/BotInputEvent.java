package org.cytador.rs07.input;

/**
 * An input event made by the bot, ordered by the time it is due.
 */
public interface BotInputEvent extends Comparable<Object> {

    long getExecutionTime();
}
