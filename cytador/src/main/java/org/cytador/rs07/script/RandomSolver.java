package org.cytador.rs07.script;

/**
 * Base class for scripts that solve a random event.
 */
public abstract class RandomSolver extends Script {

	public final RandomEvent event;

	public RandomSolver(RandomEvent event) {
		this.event = event;
	}

	/**
	 * @return true if this solver should activate
	 */
	public abstract boolean shouldActivate();

	public String getStatus() {
		return null;
	}

	public RandomPainter getPainter() {
		return null;
	}
}
