/*
 * getId uses the ordinal, so the order of the constants must match the client arrays.
 */
package org.cytador.rs07.api.ui;

/**
 * A skill; its id indexes the client's level and experience arrays.
 */
public enum Skill {
	PRAYER;

	public int getId() {
		return ordinal();
	}
}
