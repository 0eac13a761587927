package org.cytador;

import org.cytador.core.inject.hook.HookCollection;

/**
 * Adds the accessor methods that write a game field (e.g. the client's current world) or call a game method
 * (e.g. the definition of an object id).
 */
public class SetterInvokerInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        for (HookCollection.FieldHook hook : loader.getHooks().getSetters()) {
            injectFieldMethod(loader, hook, true);
        }
        for (HookCollection.FieldHook hook : loader.getHooks().getInvokers()) {
            injectInvoker(loader, hook);
        }
    }
}
