/*
 * Asks the shared injectCallback helper to link the hook named config to the bot's onConfig.
 */
package org.cytador;

/**
 * Calls the bot back on config changes, so that its listeners hear of them.
 */
public class ConfigCallbackInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectCallback(loader, "config", "onConfig");
    }
}
