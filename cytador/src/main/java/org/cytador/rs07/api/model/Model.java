/*
 * Wraps a client triangle model and remembers the Animable that produced it when one is given.
 * Vertex coordinates and the three per-triangle vertex index arrays are read live from the client.
 * Its area on screen is computed by GraphicUtilities from a grid position and plane.
 */
package org.cytador.rs07.api.model;

import java.awt.geom.Area;

import org.cytador.rs07.accessor.XModel;
import org.cytador.rs07.api.util.GraphicUtilities;

/**
 * The triangle model of an {@link Animable}, in the owner's scene coordinates.
 */
public class Model extends Animable<XModel> {

    private final Animable<?> animable;

    public Model(XModel accessor) {
        this(accessor, null);
    }

    public Model(XModel accessor, Animable<?> animable) {
        super(accessor);
        this.animable = animable;
    }

    public Animable<?> getAnimable() {
        return animable;
    }

    public int[] getVerticesX() {
        return accessor.getVerticesX();
    }

    public int[] getVerticesY() {
        return accessor.getVerticesY();
    }

    public int[] getVerticesZ() {
        return accessor.getVerticesZ();
    }

    public int getVerticesCount() {
        return accessor.getVerticeCount();
    }

    /**
     * Returns the first vertex index of each triangle (triangle array A), not x values; the next
     * two getters give the second and third.
     */
    public int[] getVertexXIndices() {
        return accessor.getTrianglesA();
    }

    public int[] getVertexYIndices() {
        return accessor.getTrianglesB();
    }

    public int[] getVertexZIndices() {
        return accessor.getTrianglesC();
    }

    public int getTriangleCount() {
        return accessor.getTriangleCount();
    }

    public boolean isOptimized() {
        return false;
    }

    public short[][] getRasterizedPoints() {
        return null;
    }

    public int getLastUpdateTick() {
        // Reports the client's current time whenever the model has any vertices, and -1 for an
        // empty model.
        return getVerticesCount() > 0 ? getClient().accessor.getCurrentTime() : -1;
    }

    public Area getArea(int gridX, int gridY, int z) {
        return GraphicUtilities.getModelArea(getBot(), gridX, gridY, z, this);
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String IiiiiiiiIiIi(String s) {
        return s;
    }
}
