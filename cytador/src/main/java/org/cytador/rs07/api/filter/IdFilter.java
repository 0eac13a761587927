/*
 * Reads the id from an Item, and otherwise casts to Entity, so any other type throws
 * ClassCastException. The id is then compared with the wanted ids.
 */
package org.cytador.rs07.api.filter;

import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.model.Item;

/**
 * Matches an item or entity whose id is one of the given ids.
 */
public class IdFilter<T> implements Filter<T> {

    private final int[] ids;

    public IdFilter(int... ids) {
        this.ids = ids;
    }

    @Override
    public boolean match(T t) {
        int id = t instanceof Item ? ((Item) t).getId() : ((Entity) t).getId();
        // A linear scan, so an empty id list never matches.
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }
}
