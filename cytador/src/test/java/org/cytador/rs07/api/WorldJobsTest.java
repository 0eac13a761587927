package org.cytador.rs07.api;

import static org.cytador.LoadClientTest.loggedInBot;
import static org.cytador.LoadClientTest.runJob;
import static org.cytador.LoadClientTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.script.MethodProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Worlds, logging out and painting helpers, run in this order against one stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorldJobsTest {

    private static Bot bot;
    private static MethodProvider api;

    @BeforeAll
    static void start() throws Exception {
        bot = loggedInBot("base 3200 3200 0\nplayer 3222 3218 Tester\n");
        api = bot.getMethods();
    }

    @Test
    @Order(1)
    void readsAPixelThatTheStandInPainted() throws Exception {
        assertEquals(765, api.getDisplay().getScreenWidth());
        assertFalse(api.getDisplay().isResizableMode());
        waitFor(() -> new Color(62, 53, 41).equals(api.getColorPicker().colorAt(530, 300)));
        assertTrue(api.getColorPicker().isColorAt(530, 300, new Color(62, 53, 41)));
    }

    @Test
    @Order(2)
    void hopsToAMembersWorldFromTheWorldSwitcher() throws Exception {
        AtomicBoolean loggedOut = new AtomicBoolean();
        Thread watch = new Thread(() -> {
            while (!Thread.interrupted()) {
                loggedOut.compareAndSet(false, api.getClient().getGameState() == Client.GameState.LOGGED_OUT);
            }
        });
        watch.start();
        assertEquals(true, runJob(bot, () -> api.getWorlds().hop(302)));
        watch.interrupt();
        assertFalse(loggedOut.get());
        assertEquals(302, api.getWorlds().getCurrentWorld());
        assertTrue(api.getWorlds().isMembersWorld());
        assertTrue(api.getClient().isLoggedIn());
    }

    @Test
    @Order(3)
    void logsOutFromTheLogoutTab() throws Exception {
        assertEquals(true, runJob(bot, () -> api.getTabs().open(Tab.INVENTORY, true)));
        assertEquals(true, runJob(bot, () -> api.getLogoutTab().logOut()));
        assertEquals(Client.GameState.LOGGED_OUT, api.getClient().getGameState());
    }
}
