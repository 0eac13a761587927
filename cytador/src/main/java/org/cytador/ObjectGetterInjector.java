package org.cytador;

import org.cytador.rs07.accessor.XGroundDecoration;
import org.cytador.rs07.accessor.XInteractableObject;
import org.cytador.rs07.accessor.XObjectDefinition;
import org.cytador.rs07.accessor.XRS2Object;
import org.cytador.rs07.accessor.XWallDecoration;
import org.cytador.rs07.accessor.XWallObject;

/**
 * Adds the getters of scene objects and their definitions.
 */
public class ObjectGetterInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectGetters(loader, XRS2Object.class, XInteractableObject.class, XWallObject.class, XWallDecoration.class, XGroundDecoration.class, XObjectDefinition.class);
    }
}
