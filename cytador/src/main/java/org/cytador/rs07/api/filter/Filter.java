/*
 * A single-method predicate implemented by every filter and combined by FilterAPI.
 */
package org.cytador.rs07.api.filter;

/**
 * Accepts or rejects a value.
 */
public interface Filter<T> {

    boolean match(T t);
}
