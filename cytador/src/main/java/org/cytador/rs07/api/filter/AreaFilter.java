/*
 * Delegates to Area.contains, which uses only x and y, so the plane never affects the match.
 */
package org.cytador.rs07.api.filter;

import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.api.model.Entity;

/**
 * Matches an entity inside the given area.
 */
public class AreaFilter<E extends Entity> implements Filter<E> {

    private final Area area;

    public AreaFilter(Area area) {
        this.area = area;
    }

    @Override
    public boolean match(E entity) {
        return area.contains(entity);
    }
}
