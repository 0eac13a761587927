/*
 * Backs the collection with a deque, dropping the oldest element whenever a new one arrives at
 * capacity; every operation holds the list's lock.
 */
package org.cytador;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A collection that keeps only its last {@code capacity} elements.
 */
public class BoundedList<E> extends AbstractCollection<E> {

    private final ArrayDeque<E> elements = new ArrayDeque<>();

    private final int capacity;

    private BoundedList(int capacity) {
        this.capacity = capacity;
    }

    public static <E> BoundedList<E> create(int capacity) {
        return new BoundedList<>(capacity);
    }

    @Override
    public synchronized boolean add(E element) {
        // With capacity 3 holding a, b and c, adding d removes a and leaves b, c and d.
        if (elements.size() == capacity) {
            elements.removeFirst();
        }
        return elements.add(element);
    }

    @Override
    public synchronized Iterator<E> iterator() {
        // Iterates a copy taken under the lock, so callers may loop over it while other threads
        // keep adding.
        return new ArrayList<>(elements).iterator();
    }

    @Override
    public synchronized int size() {
        return elements.size();
    }

    @Override
    public synchronized void clear() {
        elements.clear();
    }
}
