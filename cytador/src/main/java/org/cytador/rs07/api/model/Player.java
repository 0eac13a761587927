/*
 * A player character found in the client's local player array; its id is that array index, its
 * name comes from the name record and it offers no actions.
 */
package org.cytador.rs07.api.model;

import org.cytador.rs07.accessor.XCharacter;
import org.cytador.rs07.accessor.XName;
import org.cytador.rs07.accessor.XPlayer;

public class Player extends Character<XPlayer> {

    public Player(XPlayer accessor) {
        super(accessor);
    }

    @Override
    protected XCharacter<?>[] getLocals() {
        return getClient().accessor.getLocalPlayers();
    }

    @Override
    public int getId() {
        return getIndex();
    }

    @Override
    public String getName() {
        XName name = accessor.getName();
        // Null when the player has no name record.
        return name == null ? null : name.getName();
    }

    @Override
    public String[] getActions() {
        return null;
    }

    public int getCombatLevel() {
        return accessor.getCombatLevel();
    }
}
