/*
 * Wraps the client accessor. It maps the raw game-state number to three states, guards the
 * welcome-screen check behind being logged in, converts tick counts to milliseconds, and refreshes
 * the menu snapshot on each paint.
 */
package org.cytador.rs07.api;

import org.cytador.rs07.accessor.XClient;
import org.cytador.rs07.script.MethodProvider;

/**
 * The wrapper of the injected game client.
 */
public class Client extends RS07Wrapper<XClient> {

    private static final int STATE_LOGIN_SCREEN = 10;
    private static final int STATE_LOGGED_IN = 30;
    private static final int WELCOME_SCREEN_ROOT = 378;
    private static final long CYCLE_MS = 20;

    public enum GameState {
        LOGGED_OUT, LOADING, LOGGED_IN
    }

    public enum AccountType {
    }

    public Client(XClient accessor) {
        super(accessor);
    }

    public GameState getGameState() {
        int state = accessor.getGameState();
        if (state == STATE_LOGGED_IN) {
            return GameState.LOGGED_IN;
        }
        // Any value at or below 10 is logged out, and any other value except 30 is loading. For
        // example, 0 gives LOGGED_OUT and 25 gives LOADING.
        return state <= STATE_LOGIN_SCREEN ? GameState.LOGGED_OUT : GameState.LOADING;
    }

    public boolean isLoggedIn() {
        return getGameState() == GameState.LOGGED_IN;
    }

    public boolean isWelcomeScreenVisible() {
        // The logged-in check comes first, so the valid-widgets array is indexed at 378 only when
        // logged in.
        return isLoggedIn() && accessor.getValidWidgets()[WELCOME_SCREEN_ROOT];
    }

    public int getCurrentTick() {
        return accessor.getCurrentTime();
    }

    public long gameClockMs() {
        // The int tick is widened by the long factor, so the product cannot overflow an int. For
        // example, 150 ticks times 20 gives 3000 ms.
        return getCurrentTick() * CYCLE_MS;
    }

    /**
     * Called before each frame is painted: takes the menu snapshot that the Menu module reads.
     */
    public void onPaint() {
        MethodProvider methods = getBot().getMethods();
        // Skipped until the bot's methods exist, so painting before setup leaves the previous
        // snapshot in place.
        if (methods != null) {
            getBot().csc.menu = getBot().csc.getXMenu(methods);
        }
    }
}
