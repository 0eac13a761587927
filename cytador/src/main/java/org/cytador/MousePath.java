package org.cytador;

import java.awt.Point;
import java.util.function.Supplier;

/**
 * A human-like cursor movement from the supplied current position to a target.
 */
public interface MousePath {

    /**
     * Called after each step; false stops the movement.
     */
    interface StepCallback {
        boolean onStep(int x, int y);
    }

    void setPositionSupplier(Supplier<Point> position);

    void setEnvironment(MouseEnvironment environment);

    void moveTo(int x, int y, StepCallback callback) throws InterruptedException;
}
