package org.cytador;

import java.util.List;

import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.script.MethodProvider;

/**
 * A teleport: an inventory item used with an action; its position is where it arrives.
 */
public class TeleportStep extends PathStep {
    private final String item, action;

    TeleportStep(Position arrival, String item, String action) {
        super(arrival);
        this.item = item;
        this.action = action;
    }

    @Override
    public boolean needsHandling(MethodProvider walker) {
        return walker.myPosition().distance(getPosition()) > 3;
    }

    @Override
    public boolean handle(MethodProvider walker, List<Object> waitReasons) {
        if (!walker.getInventory().interact(action, item))
            return false;
        waitReasons.add("REACHABLE");
        return true;
    }
}
