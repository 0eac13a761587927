/*
 * Subclasses supply getAll. filter and singleFilter scan a collection and keep the values for
 * which every filter matches. inverseFilter builds a filter that passes only when none of its
 * filters match.
 */
package org.cytador.rs07.api.filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.cytador.rs07.script.API;

/**
 * An API module over a kind of values that can be filtered; a value passes when every filter matches it.
 */
public abstract class FilterAPI<T> extends API {

    public abstract List<T> getAll();

    public List<T> filter(Filter<T>... filters) {
        // Filters a fresh getAll() on every call.
        return filter(getAll(), filters);
    }

    @SafeVarargs
    public final List<T> filter(Collection<T> source, Filter<T>... filters) {
        // A new list that keeps the source order.
        List<T> matches = new ArrayList<>();
        for (T t : source) {
            if (matchesAll(t, filters)) {
                matches.add(t);
            }
        }
        return matches;
    }

    @SafeVarargs
    public final T singleFilter(Collection<T> source, Filter<T>... filters) {
        for (T t : source) {
            if (matchesAll(t, filters)) {
                return t;
            }
        }
        // Null when nothing matches. With no filters, the first element is returned.
        return null;
    }

    @SafeVarargs
    public final Filter<T> inverseFilter(Filter<T>... filters) {
        // With no filters, every value passes.
        return t -> {
            for (Filter<T> filter : filters) {
                if (filter.match(t)) {
                    return false;
                }
            }
            return true;
        };
    }

    /**
     * With no filters, this returns true.
     */
    protected boolean matchesAll(T t, Filter<T>[] filters) {
        for (Filter<T> filter : filters) {
            if (!filter.match(t)) {
                return false;
            }
        }
        return true;
    }
}
