package org.cytador;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * A thread-safe pool that keeps at most {@code maxIdle} recycled objects for reuse.
 */
public class ObjectPool<T extends Recyclable> {

    private final ConcurrentLinkedDeque<T> idle = new ConcurrentLinkedDeque<>();
    private final AtomicInteger idleCount = new AtomicInteger();
    private final Supplier<? extends T> factory;
    private final int maxIdle;

    public ObjectPool(Supplier<? extends T> factory, int maxIdle) {
        this.factory = factory;
        this.maxIdle = maxIdle;
    }

    public T acquire() {
        T object = idle.pollFirst();
        if (object == null) {
            return factory.get();
        }
        idleCount.decrementAndGet();
        return object;
    }

    public void release(T object) {
        object.recycle();
        if (object.expired()) {
            return;
        }
        if (idleCount.incrementAndGet() <= maxIdle) {
            idle.addFirst(object);
        } else {
            idleCount.decrementAndGet();
        }
    }
}
