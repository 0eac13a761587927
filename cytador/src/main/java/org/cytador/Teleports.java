package org.cytador;

import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.script.MethodProvider;

/**
 * The teleports of the world data.
 */
public final class Teleports {
    private Teleports() {
    }

    /**
     * @return the teleports whose requirements the account of {@code context} meets
     */
    public static TeleportStep[] getAvailable(MethodProvider requester, Position from, PathContext context) {
        return TileLookup.teleports.stream().filter(context::allows).toArray(TeleportStep[]::new);
    }
}
