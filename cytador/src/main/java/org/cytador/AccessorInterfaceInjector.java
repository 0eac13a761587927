/*
 * For every hook entry, finds the game class named by the entry's value. It then adds the accessor
 * interface named by the entry's key to that class's interface list, using the package of XClient
 * in internal slash form.
 */
package org.cytador;

import java.util.Map;

import org.cytador.rs07.accessor.XClient;
import org.objectweb.asm.tree.ClassNode;

/**
 * Makes each hooked game class implement its accessor interface, as its last interface.
 */
public class AccessorInterfaceInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        String accessorPackage = XClient.class.getPackageName().replace('.', '/') + '/';
        for (Map.Entry<String, String> entry : loader.getHooks().getClasses().entrySet()) {
            ClassNode node = loader.getClassNode(entry.getValue());
            // Removing the interface before adding it stops it from being listed twice, and moves
            // an interface that is already present to the end of the list.
            node.interfaces.remove(accessorPackage + entry.getKey());
            node.interfaces.add(accessorPackage + entry.getKey());
        }
    }
}
