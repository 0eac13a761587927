/*
 * Reads the name from an Item, or otherwise from an Entity, rejects a null name, and tests each
 * wanted name with matches(). By default that test is exact equality ignoring case, and subclasses
 * can override it.
 */
package org.cytador.rs07.api.filter;

import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.model.Item;

/**
 * Matches an item or entity whose name equals one of the given names, ignoring case.
 */
public class NameFilter<T> implements Filter<T> {

    private final String[] names;

    public NameFilter(String... names) {
        this.names = names;
    }

    @Override
    public boolean match(T t) {
        String name = t instanceof Item ? ((Item) t).getName() : ((Entity) t).getName();
        if (name == null) {
            return false;
        }
        for (String s : names) {
            if (matches(name, s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Override point for the comparison. ContainsNameFilter replaces it with a substring test.
     */
    protected boolean matches(String name, String wanted) {
        return name.equalsIgnoreCase(wanted);
    }
}
