/*
 * Checks how Camera turns raw client camera values into degrees. It uses a proxy client whose int
 * methods answer from the values map by method name, so each test sets only the values it needs.
 * The raw units form a 2048-step circle and the conversion truncates. For example, 383 * 360 /
 * 2048 = 67.3 gives 67, 2047 gives 359, and 2048 wraps to 0.
 */
package org.cytador.rs07.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.cytador.rs07.accessor.XClient;
import org.junit.jupiter.api.Test;

class CameraTest {

    private final Map<String, Integer> values = new HashMap<>();

    private Camera camera() {
        // An unset int method answers 0 and every other method answers null, so the angle reads
        // tested here go through int accessors only.
        XClient accessor = (XClient) Proxy.newProxyInstance(XClient.class.getClassLoader(), new Class<?>[] { XClient.class },
                (proxy, method, args) -> method.getReturnType() == int.class ? values.getOrDefault(method.getName(), 0) : null);
        Camera camera = new Camera();
        camera.client = new Client(accessor);
        return camera;
    }

    @Test
    void pitchIsInDegreesOfTheClientCircle() {
        values.put("getCameraPitch", 383);
        values.put("getLowestAvailableCameraPitch", 128);
        Camera camera = camera();
        assertEquals(67, camera.getPitchAngle());
        // 128 * 360 / 2048 = 22.5, which is cut down to 22, not rounded up.
        assertEquals(22, camera.getLowestPitchAngle());
    }

    @Test
    void yawRunsFromZeroTo359() {
        Camera camera = camera();
        int[][] rawToDegrees = { { 0, 0 }, { 512, 90 }, { 1024, 180 }, { 1536, 270 }, { 2047, 359 }, { 2048, 0 } };
        for (int[] pair : rawToDegrees) {
            values.put("getCameraYaw", pair[0]);
            assertEquals(pair[1], camera.getYawAngle());
        }
    }

    @Test
    void arrowKeysDriveTheCamera() {
        assertEquals(java.awt.event.KeyEvent.VK_UP, Camera.CameraDirection.UP.key);
        assertEquals(java.awt.event.KeyEvent.VK_RIGHT, Camera.CameraDirection.RIGHT.key);
    }
}
