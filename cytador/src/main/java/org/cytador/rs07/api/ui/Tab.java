/*
 * Side-panel tabs, each tied to a root interface id and button sprite ids; isOpen asks the widget
 * API whether the root is visible.
 */
package org.cytador.rs07.api.ui;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Equipment;
import org.cytador.rs07.api.Inventory;

/**
 * A side-panel tab: the root of the interface it shows (-1 for none) and the sprites of its button.
 */
public enum Tab {
	/**
	 * NONE has no root and no sprites, so isOpen is always false for it and getSprites gives an
	 * empty array.
	 */
	NONE(-1), ATTACK(593, 1027), SKILLS(320, 1028), QUEST(399, 1029), INVENTORY(Inventory.INVENTORY_WIDGET_ID, 1030),
	EQUIPMENT(Equipment.MAIN_INTERFACE_ROOT_ID, 1031), PRAYER(541, 1032), MAGIC(218, 1033), CLANCHAT(7, 1034), FRIENDS(429, 1035),
	ACCOUNT_MANAGEMENT(109, 1036), LOGOUT(69, 1037), SETTINGS(261, 1038), EMOTES(216, 1039), MUSIC(239, 1040);

	private final int rootId;
	private final int[] sprites;

	Tab(int rootId, int... sprites) {
		this.rootId = rootId;
		this.sprites = sprites;
	}

	public boolean isOpen(Bot bot) {
		return rootId != -1 && bot.getMethods().getWidgets().isVisible(rootId);
	}

	public int[] getSprites() {
		return sprites;
	}
}
