/*
 * Shared logic for players and NPCs: each subclass supplies the client's array of local
 * characters, and the index in that array serves both as identity and as proof of existence. Tile
 * coordinates come from the 128-unit grid position and the plane from the map. The interaction
 * target is resolved from the facing uid through the NPC or player API.
 */
package org.cytador.rs07.api.model;

import java.util.Arrays;

import org.cytador.rs07.accessor.XCharacter;
import org.cytador.rs07.accessor.XNode;

/**
 * A player or NPC; a facing uid below 32768 is an NPC index, else a player index plus 32768.
 */
public abstract class Character<X extends XCharacter<?>> extends Animable<X> implements Entity {

    public Character(X accessor) {
        super(accessor);
    }

    protected abstract XCharacter<?>[] getLocals();

    public int getIndex() {
        // Finds the wrapped accessor by equals in the local array, so a character that has left
        // that array gives -1.
        return Arrays.asList(getLocals()).indexOf(accessor);
    }

    @Override
    public boolean exists() {
        return getIndex() != -1;
    }

    @Override
    public int getLocalX() {
        // Drops the 7 bits within the tile, so grid x 384 to 511 all map to local tile 3.
        return accessor.getGridX() >> 7;
    }

    @Override
    public int getLocalY() {
        return accessor.getGridY() >> 7;
    }

    @Override
    public int getGridX() {
        return accessor.getGridX();
    }

    @Override
    public int getGridY() {
        return accessor.getGridY();
    }

    @Override
    public int getZ() {
        return getMethods().getMap().getPlane();
    }

    @Override
    public int getHeight() {
        return accessor.getHeight();
    }

    public int getRotation() {
        return accessor.getRotation();
    }

    public boolean isMoving() {
        return accessor.getWalkingQueueSize() > 0;
    }

    public boolean isAnimating() {
        return accessor.getAnimation() != -1;
    }

    public boolean isHitBarVisible() {
        XNode head = accessor.getHitBars().getHead();
        // The hit-bar list is circular with a sentinel head; a head that links to itself means no
        // hit bar is shown.
        return head.getNext() != head;
    }

    public boolean isUnderAttack() {
        return isHitBarVisible();
    }

    public Character<?> getInteracting() {
        int uid = accessor.getCharacterFacingUid();
        if (uid == -1)
            return null;
        // For example, uid 40000 is at least 32768, so it resolves to player index 7232.
        return uid < 32768 ? getMethods().getNpcs().getLocalNPC(uid) : getMethods().getPlayers().getLocalPlayer(uid - 32768);
    }

    public boolean isInteracting(Character<?> character) {
        return character != null && character.equals(getInteracting());
    }
}
