package org.cytador.rs07.api.ui;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Equipment;
import org.cytador.rs07.api.Inventory;

/**
 * A side-panel tab: the root of the interface it shows (-1 if unknown) and the sprites of its button.
 */
public enum Tab {
	NONE(-1), ATTACK(593), SKILLS(-1), QUEST(-1), INVENTORY(Inventory.INVENTORY_WIDGET_ID),
	EQUIPMENT(Equipment.MAIN_INTERFACE_ROOT_ID), PRAYER(-1), MAGIC(-1), CLANCHAT(-1), FRIENDS(-1),
	ACCOUNT_MANAGEMENT(-1), LOGOUT(-1), SETTINGS(-1), EMOTES(-1), MUSIC(-1);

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
