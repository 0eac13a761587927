/*
 * Holds an immutable world tile and converts it to local scene coordinates by subtracting the map
 * base. It also turns the tile into a screen quad for the main view and checks whether it shows on
 * the minimap. getPolygon projects the four corners of the tile's 128-unit grid square through
 * GraphicUtilities and gives an empty polygon if any corner is off screen, which isVisible then
 * tests. Equality, hashing and the printed form all use x, y and z together.
 */
package org.cytador.rs07.api.map;

import java.awt.Polygon;
import java.util.Arrays;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.util.GraphicUtilities;

/**
 * A world tile: x, y and plane z.
 */
public class Position {

    private final int x;
    private final int y;
    private final int z;

    public Position(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getLocalX(Bot bot) {
        return x - bot.getMethods().getMap().getBaseX();
    }

    public int getLocalY(Bot bot) {
        return y - bot.getMethods().getMap().getBaseY();
    }

    public int distance(Position position) {
        // Rounds the straight-line distance on the x/y plane and ignores z, so (0,0) to (3,4)
        // gives 5 even across planes.
        return (int) Math.round(Math.hypot(x - position.x, y - position.y));
    }

    public int distance(Entity entity) {
        return distance(entity.getPosition());
    }

    public Polygon getPolygon(Bot bot) {
        // Each local tile spans 128 grid units, so shifting left by 7 gives the tile's corner;
        // local (3, 5) starts at grid (384, 640).
        int gridX = getLocalX(bot) << 7, gridY = getLocalY(bot) << 7;
        int[][] corners = {{gridX, gridY}, {gridX + 128, gridY}, {gridX + 128, gridY + 128}, {gridX, gridY + 128}};
        Polygon polygon = new Polygon();
        for (int[] corner : corners) {
            short[] point = GraphicUtilities.getScreenCoordinates(bot, corner[0], corner[1], z, 0);
            // A -1 coordinate marks a corner that did not project; the whole quad is then dropped
            // so a partial shape is never returned.
            if (point[0] == -1 || point[1] == -1)
                return new Polygon();
            polygon.addPoint(point[0], point[1]);
        }
        return polygon;
    }

    public boolean isVisible(Bot bot) {
        return GraphicUtilities.isVisibleOnMainScreen(getPolygon(bot));
    }

    public boolean isOnMiniMap(Bot bot) {
        short[] point = GraphicUtilities.getMinimapScreenCoordinate(bot, x, y);
        return point[0] != -1 && point[1] != -1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Position && ((Position) o).x == x && ((Position) o).y == y && ((Position) o).z == z;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{x, y, z});
    }

    @Override
    public String toString() {
        return Arrays.toString(new int[]{x, y, z});
    }
}
