/*
 * Base for wrappers of drawable client objects; getModel wraps the client model with this object
 * as owner, or gives null when there is none.
 */
package org.cytador.rs07.api.model;

import org.cytador.rs07.accessor.XAnimable;
import org.cytador.rs07.accessor.XModel;
import org.cytador.rs07.api.RS07Wrapper;

/**
 * Anything the game client draws in the scene.
 */
public abstract class Animable<X extends XAnimable<?>> extends RS07Wrapper<X> {

    public Animable(X accessor) {
        super(accessor);
    }

    public Model getModel() {
        XModel model = accessor.getModel();
        return model == null ? null : new Model(model, this);
    }
}
