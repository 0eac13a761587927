/*
 * Both methods return a ClientLoader for the given bot; only inject also takes a launch
 * configuration.
 */
package org.cytador;

import org.cytador.rs07.Bot;

/**
 * Loads the game client's classes for a bot, with or without the injection passes.
 */
public interface ClientInjector {

    ClientLoader inject(Bot bot, String launchConfiguration) throws Exception;

    ClientLoader justLoad(Bot bot) throws Exception;
}
