/*
 * Builds a java.awt.Polygon from tile-corner points and tests positions by x and y only. The
 * rectangle constructor turns inclusive tile bounds into corners one past the maximum, so the edge
 * tiles fall inside. getPositions scans the polygon's bounding box and keeps the tiles the polygon
 * contains.
 */
package org.cytador.rs07.api.map;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import org.cytador.rs07.api.model.Entity;

/**
 * A region of world tiles, bounded by a polygon through tile corners; the plane is not part of it.
 */
public class Area {

    private final Polygon polygon = new Polygon();

    public Area(int x1, int y1, int x2, int y2) {
        // Corners are ordered after min and max, so any argument order works. For example, (3, 5,
        // 1, 2) gives (1,2), (4,2), (4,6), (1,6). Polygon.contains includes the left and top edges
        // but not the right and bottom, so exactly tiles x 1-3 and y 2-5 are inside.
        this(new int[][]{{Math.min(x1, x2), Math.min(y1, y2)}, {Math.max(x1, x2) + 1, Math.min(y1, y2)},
                {Math.max(x1, x2) + 1, Math.max(y1, y2) + 1}, {Math.min(x1, x2), Math.max(y1, y2) + 1}});
    }

    public Area(int[][] positions) {
        // Points are added in array order, and that order defines the edges.
        for (int[] position : positions)
            polygon.addPoint(position[0], position[1]);
    }

    public boolean contains(Position position) {
        return polygon.contains(position.getX(), position.getY());
    }

    public boolean contains(Entity entity) {
        return contains(entity.getPosition());
    }

    public List<Position> getPositions() {
        List<Position> positions = new ArrayList<>();
        Rectangle bounds = polygon.getBounds();
        // With the corners above, the bounds are x 1 and width 3, so x runs from 1 to 3.
        for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
            for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
                // The plane is always 0 in the returned positions.
                Position position = new Position(x, y, 0);
                if (contains(position))
                    positions.add(position);
            }
        }
        return positions;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decryptString(String s) {
        return s;
    }

    public static String unscrambleString(String s) {
        return s;
    }
}
