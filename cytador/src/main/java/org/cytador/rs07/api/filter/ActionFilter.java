/*
 * Compares each of the entity's actions with each wanted action, ignoring case. A null action
 * list, or no wanted actions, never matches.
 */
package org.cytador.rs07.api.filter;

import org.cytador.rs07.api.model.Entity;

/**
 * Matches an entity that offers one of the given actions, ignoring case.
 */
public class ActionFilter<E extends Entity> implements Filter<E> {

    private final String[] actions;

    public ActionFilter(String... actions) {
        this.actions = actions;
    }

    @Override
    public boolean match(E entity) {
        String[] entityActions = entity.getActions();
        if (entityActions == null) {
            return false;
        }
        for (String action : entityActions) {
            for (String wanted : actions) {
                // Called on the wanted string, so a null entry in the entity's actions simply does
                // not match.
                if (wanted.equalsIgnoreCase(action)) {
                    return true;
                }
            }
        }
        return false;
    }
}
