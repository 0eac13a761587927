package org.cytador.core.accessor;

/**
 * Base of the interfaces that the injection adds to the game client's classes.
 */
public interface Accessor {
}
