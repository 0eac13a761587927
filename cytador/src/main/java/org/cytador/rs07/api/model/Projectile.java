/*
 * Resolves a projectile's target to a character through the NPC or player API.
 */
package org.cytador.rs07.api.model;

import org.cytador.rs07.accessor.XProjectile;

/**
 * A projectile; a target index above 0 is an NPC index plus 1, below 0 a player index as -(index + 1).
 */
public class Projectile extends Animable<XProjectile> {

    public Projectile(XProjectile accessor) {
        super(accessor);
    }

    public Character<?> getTargetEntity() {
        int index = accessor.getTargetIndex();
        if (index > 0)
            return getMethods().getNpcs().getLocalNPC(index - 1);
        if (index < 0)
            return getMethods().getPlayers().getLocalPlayer(-index - 1);
        return null;
    }
}
