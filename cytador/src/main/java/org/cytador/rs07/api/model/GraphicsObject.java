/*
 * Wraps a client graphic effect as an Animable so its model can be read, adding nothing beyond
 * that.
 */
package org.cytador.rs07.api.model;

import org.cytador.rs07.accessor.XGraphicsObject;

/**
 * A graphic effect drawn in the scene, such as a spell circle.
 */
public class GraphicsObject extends Animable<XGraphicsObject> {

    public GraphicsObject(XGraphicsObject accessor) {
        super(accessor);
    }
}
