package org.cytador.rs07.script;

/**
 * Base of the API modules that a {@link MethodProvider} holds.
 */
public abstract class API extends MethodProvider {

	public abstract void initializeModule();
}
