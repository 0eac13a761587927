package org.cytador;

import java.awt.Point;
import java.util.function.Supplier;

import org.cytador.rs07.event.interaction.MouseMoveProfile;

import com.github.joonasvali.naturalmouse.api.MouseMotionFactory;
import com.github.joonasvali.naturalmouse.support.DefaultMouseMotionNature;

/**
 * Builds mouse paths on the naturalmouse library, shaped by a {@link MouseMoveProfile}.
 */
public final class MousePathFactory {

    private MousePathFactory() {
    }

    public static MousePath create(MouseMoveProfile profile) {
        return new NaturalMousePath(profile != null ? profile : new MouseMoveProfile());
    }

    private static final class NaturalMousePath implements MousePath {

        private static final class Stop extends RuntimeException {
            Stop() {
                super(null, null, false, false);
            }
        }

        private final MouseMotionFactory motion;

        NaturalMousePath(MouseMoveProfile profile) {
            motion = profile.createMotionFactory(new DefaultMouseMotionNature(null, null));
        }

        @Override
        public void setPositionSupplier(Supplier<Point> position) {
            motion.setMouseInfo(position::get);
        }

        @Override
        public void setEnvironment(MouseEnvironment environment) {
            motion.setSystemCalls(environment);
        }

        @Override
        public void moveTo(int x, int y, StepCallback callback) throws InterruptedException {
            try {
                motion.build(x, y).move((stepX, stepY) -> {
                    if (!callback.onStep(stepX, stepY)) {
                        throw new Stop();
                    }
                });
            } catch (Stop stop) {
                // the callback ended the movement
            }
        }
    }
}
