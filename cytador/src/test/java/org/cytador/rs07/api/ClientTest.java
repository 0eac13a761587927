/*
 * Checks how Client reads the game state and clock through a proxy that answers only getGameState
 * and getCurrentTime, taking each from one of the two fields. The proxy reads the fields at every
 * call, so assigning them between assertions changes what the client reports.
 */
package org.cytador.rs07.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import org.cytador.rs07.accessor.XClient;
import org.junit.jupiter.api.Test;

class ClientTest {

    private int gameState;
    private int cycle;

    private final Client client = new Client((XClient) Proxy.newProxyInstance(XClient.class.getClassLoader(), new Class<?>[] { XClient.class },
            (proxy, method, args) -> method.getName().equals("getGameState") ? (Object) gameState : method.getName().equals("getCurrentTime") ? (Object) cycle : null));

    @Test
    void rawGameStatesMapOntoTheEnum() {
        int[] raw = { 0, 10, 20, 25, 30, 40, 45 };
        // Only 30 maps to LOGGED_IN. Raw values 0 and 10 are logged out, and 20, 25, 40 and 45 all
        // count as loading.
        Client.GameState[] expected = { Client.GameState.LOGGED_OUT, Client.GameState.LOGGED_OUT, Client.GameState.LOADING,
                Client.GameState.LOADING, Client.GameState.LOGGED_IN, Client.GameState.LOADING, Client.GameState.LOADING };
        for (int i = 0; i < raw.length; i++) {
            gameState = raw[i];
            assertEquals(expected[i], client.getGameState());
        }
        gameState = 30;
        assertTrue(client.isLoggedIn());
        gameState = 10;
        assertFalse(client.isLoggedIn());
    }

    @Test
    void theGameClockCountsClientCycles() {
        cycle = 65;
        assertEquals(65, client.getCurrentTick());
        // getCurrentTick returns the raw cycle count, and the clock runs at 20 ms per cycle: 65 *
        // 20 = 1300.
        assertEquals(1300, client.gameClockMs());
    }
}
