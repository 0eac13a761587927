package org.cytador;

/**
 * An object that an {@link ObjectPool} can reset and hand out again.
 */
public interface Recyclable {

    /**
     * Restores the freshly constructed state.
     */
    void recycle();

    /**
     * True when the object must be dropped instead of reused.
     */
    boolean expired();
}
