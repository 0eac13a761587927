package org.cytador;

import org.cytador.rs07.accessor.XNPC;
import org.cytador.rs07.accessor.XNPCDefinition;

/**
 * Adds the getters of NPCs and their definitions.
 */
public class NpcGetterInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectGetters(loader, XNPC.class, XNPCDefinition.class);
    }
}
