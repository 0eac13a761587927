package org.cytador.rs07.api;

import java.util.LinkedList;
import java.util.List;

import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.event.WalkingEvent;
import org.cytador.rs07.event.WebWalkEvent;
import org.cytador.rs07.script.API;

/**
 * A module responsible of walking to locations or objects.
 */
public class Walking  extends API {

    @Override
    public void initializeModule() {
    }

    /**
     * Walks to the given {@link Entity} you can supply any entity such as an npc, object.
     *
     * @param entity the given entity to walk to
     * @return {@code true} if the entity was walked to, otherwise {@code false}.
     */
    public boolean walk(Entity entity) {
        WalkingEvent we = new WalkingEvent(entity);
        return execute(we).hasFinished();
    }

    /**
     * Walks to the given {@link Area}.
     *
     * @param area the given area to walk to
     * @return {@code true} if the destination was walked to, otherwise {@code false}.
     */
    public boolean walk(Area area) {
        WalkingEvent we = new WalkingEvent(area);
        return execute(we).hasFinished();
    }

    /**
     * Walks the given path of {@link Position}s.
     *
     * @return {@code true} if the full path was walked, otherwise {@code false}.
     */
    public boolean walkPath(List<Position> path) {
        WalkingEvent we = new WalkingEvent().setPath(new LinkedList<>(path));
        return execute(we).hasFinished();
    }

    /**
     * Web walks to the given {@link Area}s.
     *
     * @param destination the destination areas
     * @return {@code true} if the destination was walked to, otherwise {@code false}.
     */
    public boolean webWalk(Area... destination) {
        WebWalkEvent we = new WebWalkEvent(destination);
        return execute(we).hasFinished();
    }

    /**
     * Walks to the given {@link Position}.
     *
     * @return {@code true} if the destination was walked to, otherwise {@code false}.
     */
    public boolean walk(Position destination) {
 
    	return execute(new WalkingEvent(destination)).hasFinished();
    }

    /**
     * Web walks to the given {@link Position}s.
     *
     * @param path the destination positions
     * @return {@code true} if the destination was walked to, otherwise {@code false}.
     */
    public boolean webWalk(Position... path) {
        WebWalkEvent we = new WebWalkEvent(path);
        return execute(we).hasFinished();
    }

}
