package org.cytador;

/**
 * Calls the bot back on game ticks, so that its listeners hear of them.
 */
public class GameTickCallbackInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectCallback(loader, "tick", "onGameTick");
    }
}
