package org.cytador;

import org.cytador.rs07.accessor.XFriend;
import org.cytador.rs07.accessor.XGameSettings;
import org.cytador.rs07.accessor.XGrandExchangeBox;
import org.cytador.rs07.accessor.XRS2Buffer;
import org.cytador.rs07.accessor.XWorld;

/**
 * Adds the getters of worlds, friends, exchange offers and game settings.
 */
public class WorldGetterInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectGetters(loader, XWorld.class, XFriend.class, XGrandExchangeBox.class, XGameSettings.class, XRS2Buffer.class);
    }
}
