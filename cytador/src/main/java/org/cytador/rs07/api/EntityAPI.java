package org.cytador.rs07.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cytador.rs07.api.filter.AreaFilter;
import org.cytador.rs07.api.filter.ContainsNameFilter;
import org.cytador.rs07.api.filter.Filter;
import org.cytador.rs07.api.filter.FilterAPI;
import org.cytador.rs07.api.filter.IdFilter;
import org.cytador.rs07.api.filter.NameFilter;
import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.api.model.Entity;

public abstract class EntityAPI<E extends Entity> extends FilterAPI<E> {

    public E closest(Area area, String... names) {
        return closest(new AreaFilter<>(area), new NameFilter<>(names));
    }

    public E closestThatContains(boolean realDistance, String... strings) {
        return closest(realDistance, new ContainsNameFilter<>(strings));
    }

    public Iterator<E> iterator() {
        return getAll().iterator();
    }

    public E closest(String... names) {
        return closest(new NameFilter<>(names));
    }

    public abstract List<E> get(int x, int y);

    public E closest(boolean realDistance, Collection<E> entities, int distanceTolerance) {

        Map<Integer, List<E>> sortedByDistance = new HashMap<>();
        int minDistance = Integer.MAX_VALUE;

        for (E entity : entities) {

            int distance;

            if (realDistance) {
                distance = map.realDistance(entity);
            } else {
                distance = map.distance(entity.getPosition());
            }

            if (distance != -1) {

                if(distance < minDistance) {
                    minDistance = distance;
                }

                sortedByDistance.computeIfAbsent(distance, (k) -> new ArrayList<>()).add(entity);
            }
        }

        if(sortedByDistance.isEmpty()) {
            return null;
        }

        List<E> valid = new ArrayList<>();

        int currentDistance = minDistance;
        while (currentDistance <= minDistance + distanceTolerance) {

            if(sortedByDistance.containsKey(currentDistance)) {
                valid.addAll(sortedByDistance.get(currentDistance));
            }

            currentDistance++;
        }

        return valid.get(random(valid.size()));
    }

    public E closestThatContains(String... strings) {
        return closest(new ContainsNameFilter<>(strings));
    }

    public E closest(Collection<E> entities) {
        return closest(false, entities);
    }

    /**
     * Gets the entity closest to your player, with the name matching one or multiple options.
     *
     * @param realDistance whether to use the real distance instead of the plain distance
     * @param names one or more options
     * @return a matching entity, <b>null</b> if there is none.
     */
    public E closest(boolean realDistance, String... names) {
        return closest(realDistance, new NameFilter<>(names));
    }

    @SafeVarargs
    public final E closest(boolean realDistance, Filter<E>... filters) {
        return closest(realDistance, filter(getAll(), filters));
    }

    public E closest(boolean realDistance, Collection<E> entities) {
        return closest(realDistance, entities, 0);
    }

    public E closest(int... ids) {
        return closest(new IdFilter<>(ids));
    }

    public E closest(Area area, int... ids) {
        return closest(new AreaFilter<>(area), new IdFilter<>(ids));
    }

    @SafeVarargs
    public final E closest(Filter<E>... filters) {
        return closest(false, filters);
    }

    public E closest(boolean realDistance, int... ids) {
        return closest(realDistance, new IdFilter<>(ids));
    }
}
