/*
 * A menu entry keeping action, name and identifier, with the second and third arguments stored as
 * local tile coordinates.
 */
package org.cytador.rs07.api.ui;

/**
 * An entry of the right-click menu.
 */
public class Option {

	public final String action;
	public final String name;
	public final int id;
	public final int localX;
	public final int localY;

	/**
	 * argument0 is not stored.
	 */
	public Option(String action, String name, int identifier, int argument0, int argument1, int argument2) {
		this.action = action;
		this.name = name;
		this.id = identifier;
		this.localX = argument1;
		this.localY = argument2;
	}
}
