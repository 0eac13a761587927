package org.cytador.rs07.script;

@SuppressWarnings("deprecation")
public abstract class Plugin extends Script {

	@Override
	public boolean isPlugin() {
		return true;
	}
}
