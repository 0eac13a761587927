package org.cytador.rs07.accessor;

import org.cytador.rs07.api.model.Player;

public interface XPlayer extends XCharacter<Player> {

	XName getName();

	int getCombatLevel();

	int getPrayerIcon();

	int getSkullIcon();

	int getTeam();

	XPlayerDefinition getDefinition();
}
