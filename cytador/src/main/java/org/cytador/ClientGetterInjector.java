/*
 * Hands the XClient accessor interface to the shared injectGetters helper.
 */
package org.cytador;

import org.cytador.rs07.accessor.XClient;

/**
 * Adds the client's getters: game state, camera, menu, map base, configs, skills, input objects.
 */
public class ClientGetterInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectGetters(loader, XClient.class);
    }
}
