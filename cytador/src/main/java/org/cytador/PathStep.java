package org.cytador;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.script.MethodProvider;

/**
 * One step of a planned path: a tile to walk to. Subclasses are the steps that need an action first.
 */
public class PathStep {
    final List<Predicate<PathContext>> requirements = new ArrayList<>();
    private final Position position;

    PathStep(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }

    public boolean needsHandling(MethodProvider walker) {
        return false;
    }

    public boolean blocksPath(MethodProvider walker) {
        return needsHandling(walker);
    }

    public boolean handle(MethodProvider walker, List<Object> waitReasons) throws InterruptedException {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + position;
    }
}
