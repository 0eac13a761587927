package org.cytador.rs07.script;

/**
 * The random events the bot can solve, in the order in which their solvers are asked.
 */
public enum RandomEvent {
	WELCOME_SOLVER, BREAK_MANAGER, AUTO_LOGIN, BANK_PIN, DISMISS_RANDOM, MAZE, RESIZABLE_MODE;

	public int getId() {
		return ordinal();
	}
}
