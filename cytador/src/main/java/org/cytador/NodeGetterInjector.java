package org.cytador;

import org.cytador.rs07.accessor.XGroundItem;
import org.cytador.rs07.accessor.XGroundItemStack;
import org.cytador.rs07.accessor.XItemDefinition;
import org.cytador.rs07.accessor.XItemNode;
import org.cytador.rs07.accessor.XNode;
import org.cytador.rs07.accessor.XNodeContainer;
import org.cytador.rs07.accessor.XNodeDeque;
import org.cytador.rs07.accessor.XNodeDequeI;

/**
 * Adds the getters of nodes, item containers, item definitions and ground items.
 */
public class NodeGetterInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectGetters(loader, XNode.class, XNodeContainer.class, XItemNode.class, XItemDefinition.class, XNodeDeque.class, XNodeDequeI.class, XGroundItem.class, XGroundItemStack.class);
    }
}
