/*
 * Wraps a scene object's client drawable as an Animable so its model can be read.
 */
package org.cytador.rs07.api.model;

import org.cytador.rs07.accessor.XRS2Object;

/**
 * The animated drawing of a scene object.
 */
public class StandardObject extends Animable<XRS2Object> {

    public StandardObject(XRS2Object accessor) {
        super(accessor);
    }
}
