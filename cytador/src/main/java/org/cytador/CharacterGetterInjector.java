/*
 * Passes the character, player, player definition, hit bar change node and name accessor
 * interfaces to the shared injectGetters helper in a single call.
 */
package org.cytador;

import org.cytador.rs07.accessor.XCharacter;
import org.cytador.rs07.accessor.XHitBarChangeNode;
import org.cytador.rs07.accessor.XName;
import org.cytador.rs07.accessor.XPlayer;
import org.cytador.rs07.accessor.XPlayerDefinition;

/**
 * Adds the getters of players and characters.
 */
public class CharacterGetterInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectGetters(loader, XCharacter.class, XPlayer.class, XPlayerDefinition.class, XHitBarChangeNode.class, XName.class);
    }
}
