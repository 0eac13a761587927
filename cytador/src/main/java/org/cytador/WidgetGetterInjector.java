package org.cytador;

import org.cytador.rs07.accessor.XRS2Widget;
import org.cytador.rs07.accessor.XWidgetNode;

/**
 * Adds the getters of widgets and widget nodes.
 */
public class WidgetGetterInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectGetters(loader, XRS2Widget.class, XWidgetNode.class);
    }
}
