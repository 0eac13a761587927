package org.cytador;

import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.script.MethodProvider;

/**
 * Walking distance from the local player to a tile of the loaded region.
 */
public final class PathDistance {
    private PathDistance() {
    }

    /**
     * @return the length of the local path to {@code target}, or Integer.MAX_VALUE if it is on another plane or out of reach
     */
    public static int distanceTo(MethodProvider context, Position target) {
        int distance = target.getZ() == context.myPosition().getZ() ? context.getMap().realDistance(target) : -1;
        return distance < 0 ? Integer.MAX_VALUE : distance;
    }
}
