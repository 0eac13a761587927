/*
 * Asks the shared injectCallback helper to link the hook named audio to the bot's onPlayAudio.
 */
package org.cytador;

/**
 * Calls the bot back on sounds the game plays, so that its listeners hear of them.
 */
public class AudioCallbackInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectCallback(loader, "audio", "onPlayAudio");
    }
}
