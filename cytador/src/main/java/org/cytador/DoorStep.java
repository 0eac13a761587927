package org.cytador;

import java.util.Arrays;
import java.util.List;

import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.RS2Object;
import org.cytador.rs07.script.MethodProvider;

/**
 * A path step across a door or obstacle: the object on its tile, used with the action that crosses it.
 */
public class DoorStep extends PathStep {
    final Position from, to;
    final boolean obstacleLink;
    private final Obstacle obstacle;

    DoorStep(Position position, Position from, Position to, String name, String action, boolean obstacleLink) {
        super(position);
        this.from = from;
        this.to = to;
        this.obstacleLink = obstacleLink;
        this.obstacle = new Obstacle(position, name, action);
    }

    public Obstacle getObstacle() {
        return obstacle;
    }

    @Override
    public boolean needsHandling(MethodProvider walker) {
        return !walker.myPosition().equals(to) && obstacle.find(walker) != null;
    }

    @Override
    public boolean handle(MethodProvider walker, List<Object> waitReasons) {
        RS2Object object = obstacle.find(walker);
        if (object == null || !object.interact(obstacle.action))
            return false;
        waitReasons.add(object);
        return true;
    }

    /**
     * The object of a link, as the scene shows it while it still has to be crossed.
     */
    public static class Obstacle {
        private final Position position;
        final String name, action;

        Obstacle(Position position, String name, String action) {
            this.position = position;
            this.name = name;
            this.action = action;
        }

        public RS2Object find(MethodProvider context) {
            for (RS2Object object : context.getObjects().getAll()) {
                if (position.equals(object.getPosition()) && name.equals(object.getName())
                        && object.getActions() != null && Arrays.asList(object.getActions()).contains(action))
                    return object;
            }
            return null;
        }
    }
}
