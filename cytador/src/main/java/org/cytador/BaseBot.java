/*
 * Declares only a logger getter, which every concrete bot must supply.
 */
package org.cytador;

import org.cytador.utility.Logger;

/**
 * The game-independent part of a bot.
 */
public abstract class BaseBot {

	public abstract Logger getLogger();
}
