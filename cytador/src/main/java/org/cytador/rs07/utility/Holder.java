package org.cytador.rs07.utility;

/**
 * Mutable box for one value, null unless given; set() stores the value and returns it for
 * chaining.
 */
public class Holder<T> {
    private T value;
    public Holder(T value) {
        this.value = value;
    }

    public Holder() {
        this.value = null;
    }

    public T set(T value) {
        this.value = value;
        return this.value;
    }

    public T get() {
        return this.value;
    }
}
