/*
 * Reads the camera position and angles from the client accessor and converts angles from a
 * 2048-unit circle to degrees. Pitch and yaw changes run as events through execute(), and finish()
 * polls each event until it ends. toPosition derives a yaw from the player's offset to the target,
 * and its result, like toEntity's, depends only on visibility afterwards.
 */
package org.cytador.rs07.api;

import java.awt.event.KeyEvent;

import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.event.CameraPitchEvent;
import org.cytador.rs07.event.CameraYawEvent;
import org.cytador.rs07.event.Event;
import org.cytador.rs07.script.API;
import org.cytador.rs07.utility.ConditionalSleep2;

/**
 * Provides camera input: angles are in degrees of the client's 2048-unit circle, yaw 0 = north, counter-clockwise.
 */
public class Camera extends API {

    /**
     * The pitch angle, in degrees, that toTop requests.
     */
    private static final int TOP_PITCH = 67;

    public enum CameraDirection {
        UP(KeyEvent.VK_UP), DOWN(KeyEvent.VK_DOWN), LEFT(KeyEvent.VK_LEFT), RIGHT(KeyEvent.VK_RIGHT);

        public final int key;

        CameraDirection(int key) {
            this.key = key;
        }
    }

    @Override
    public void initializeModule() {
    }

    public int getX() {
        return client.accessor.getCameraX();
    }

    public int getY() {
        return client.accessor.getCameraY();
    }

    public int getZ() {
        return client.accessor.getCameraZ();
    }

    private static int toDegrees(int clientAngle) {
        // Masks the raw angle into 0-2047 before scaling it, so out-of-range values wrap. Integer
        // division rounds down, so 512 gives 90 and 2047 gives 359.
        return (clientAngle & 2047) * 360 / 2048;
    }

    public int getPitchAngle() {
        return toDegrees(client.accessor.getCameraPitch());
    }

    public int getLowestPitchAngle() {
        return toDegrees(client.accessor.getLowestAvailableCameraPitch());
    }

    public int getYawAngle() {
        return toDegrees(client.accessor.getCameraYaw());
    }

    public boolean movePitch(int angle) {
        return finish(execute(new CameraPitchEvent(bot, angle)));
    }

    public boolean moveYaw(int angle) {
        return finish(execute(new CameraYawEvent(bot, angle)));
    }

    private static boolean finish(Event event) {
        // Polls every 10 ms for up to 10 seconds until the event either finishes or fails. The
        // result is true only if it finished, so a failure or a timeout gives false.
        return ConditionalSleep2.sleep(10000, 10, () -> event.hasFinished() || event.hasFailed()) && event.hasFinished();
    }

    public boolean toTop() {
        return movePitch(TOP_PITCH);
    }

    /**
     * Turns the camera to face the position.
     *
     * @return true if the position is visible afterwards
     */
    public boolean toPosition(Position position) {
        Position me = myPosition();
        // atan2(dy, dx) measures from east, turning counter-clockwise, and subtracting 90 measures
        // from north instead. A target due north (dx 0, dy 5) gives 90 - 90 = 0. A target due east
        // gives 0 - 90 = -90, which the next line turns into 270.
        int angle = (int) Math.toDegrees(Math.atan2(position.getY() - me.getY(), position.getX() - me.getX())) - 90;
        // The result of moveYaw is ignored. The return value reflects visibility only.
        moveYaw(angle < 0 ? angle + 360 : angle);
        return position.isVisible(bot);
    }

    public boolean toEntity(Entity entity) {
        toPosition(entity.getPosition());
        // Turns toward the entity's position, then reports whether the entity itself is visible.
        return entity.isVisible();
    }
}
