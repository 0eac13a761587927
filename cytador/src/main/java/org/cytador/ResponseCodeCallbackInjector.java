package org.cytador;

/**
 * Calls the bot back on login response codes, so that its listeners hear of them.
 */
public class ResponseCodeCallbackInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectCallback(loader, "response", "onResponseCode");
    }
}
