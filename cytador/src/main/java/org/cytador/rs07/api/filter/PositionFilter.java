/*
 * Matches by Position.equals, with the filter's position as the receiver, against the entity's
 * position read on each call.
 */
package org.cytador.rs07.api.filter;

import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.Entity;

/**
 * Matches an entity standing on the given position.
 */
public class PositionFilter<E extends Entity> implements Filter<E> {

    private final Position position;

    public PositionFilter(Position position) {
        this.position = position;
    }

    @Override
    public boolean match(E entity) {
        return position.equals(entity.getPosition());
    }
}
