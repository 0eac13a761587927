package org.cytador;

import org.cytador.rs07.accessor.XAnimable;
import org.cytador.rs07.accessor.XGraphicsObject;
import org.cytador.rs07.accessor.XModel;
import org.cytador.rs07.accessor.XProjectile;

/**
 * Adds the getters of models, projectiles and graphics objects.
 */
public class ModelGetterInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectGetters(loader, XModel.class, XAnimable.class, XProjectile.class, XGraphicsObject.class);
    }
}
