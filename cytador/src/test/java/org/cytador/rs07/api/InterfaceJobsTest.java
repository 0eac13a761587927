/*
 * Walks through the interface API using one bot, shared by all tests through static fields and
 * started once in start(). The @Order values set the sequence, not the order the tests are
 * declared in. The open interface is closed before the tabs are tried, run is switched on before
 * typing, and the dialogue comes after typing. Moving a test therefore changes the state later
 * tests see. The last test holds the mouse and keyboard locks by hand to check that a call which
 * fails to take a lock does not give one back.
 */
package org.cytador.rs07.api;

import static org.cytador.LoadClientTest.loggedInBot;
import static org.cytador.LoadClientTest.runJob;
import static org.cytador.LoadClientTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.script.MethodProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Widgets, tabs, dialogues, chatbox, settings and typing, run in this order against one stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InterfaceJobsTest {

    private static Bot bot;
    private static MethodProvider api;

    @BeforeAll
    static void start() throws Exception {
        // The window record supplies the interface with root 2 that the first two tests find and
        // close.
        bot = loggedInBot("base 3200 3200 0\nplayer 3222 3218 Tester\nnpc 3078 3224 3220 Man Talk-to 2\nwindow\n");
        api = bot.getMethods();
    }

    @Test
    @Order(1)
    void findsAWidgetBySpriteAndPlacesItInsideTheInterfaceThatShowsIt() throws Exception {
        RS2Widget close = (RS2Widget) runJob(bot, () -> api.getWidgets().getWidgetContainingSprite(537));
        assertEquals(2, close.getRootId());
        // Bounds are the widget's on-screen coordinates inside the interface that shows it.
        assertEquals(new Rectangle(430, 48, 26, 23), close.getBounds());
        assertTrue(api.getWidgets().getActiveWidgetRoots().contains(2));
    }

    @Test
    @Order(2)
    void closesTheOpenInterface() throws Exception {
        assertTrue(api.getWidgets().isVisible(2));
        assertEquals(true, runJob(bot, () -> api.getWidgets().closeOpenInterface()));
        waitFor(() -> !api.getWidgets().isVisible(2));
    }

    @Test
    @Order(3)
    void opensEachTabByItsButtonOrKeyAndReadsWhichIsOpen() throws Exception {
        for (Tab tab : Tab.values()) {
            // NONE is not a real tab, so the loop skips it.
            if (tab != Tab.NONE) {
                assertEquals(true, runJob(bot, () -> api.getTabs().open(tab)));
                assertEquals(tab, api.getTabs().getOpen());
            }
        }
        // The two-argument form is tried once more on Inventory and must leave that tab open as
        // well.
        assertEquals(true, runJob(bot, () -> api.getTabs().open(Tab.INVENTORY, true)));
        assertEquals(Tab.INVENTORY, api.getTabs().getOpen());
    }

    @Test
    @Order(6)
    void talksToAnNpcAndChoosesAnOptionByItsText() throws Exception {
        runJob(bot, () -> api.getNpcs().closest("Man").interact("Talk-to"));
        waitFor(() -> api.getDialogues().isPendingOption());
        // The option is picked by part of its text, and the reply appears in widget 231, child 1.
        assertEquals(true, runJob(bot, () -> api.getDialogues().selectOption("about this place")));
        waitFor(() -> api.getWidgets().isVisible(231, 1));
        assertEquals("This is the game.", api.getWidgets().get(231, 1).getMessage());
        assertTrue(api.getDialogues().inDialogue());
    }

    @Test
    @Order(4)
    void turnsRunOnWithTheOrb() throws Exception {
        // The run orb is found by its action inside interface 160, as child 22.
        assertEquals(22, api.getWidgets().getWidgetContainingAction(160, "Toggle Run").getSecondLevelId());
        assertEquals(true, runJob(bot, () -> api.getSettings().setRunning(true)));
        // Run switched on shows as config 173 set to 1.
        assertEquals(1, api.getConfigs().get(173));
        assertEquals(100, api.getSettings().getRunEnergy());
    }

    @Test
    @Order(5)
    void typesALineThatThePlayerSays() throws Exception {
        // With false no Enter is sent, so the text waits in the chatbox input line, child 56.
        runJob(bot, () -> api.getKeyboard().typeString("Hello there", false));
        assertEquals("Hello there", api.getWidgets().get(api.getChatbox().getInterfaceId(), 56).getMessage());
        runJob(bot, () -> {
            api.getKeyboard().typeEnter();
            return null;
        });
        // Enter sends the line, which becomes the player's overhead message and empties the input.
        waitFor(() -> "Hello there".equals(api.myPlayer().accessor.getHeadMessage()));
        assertEquals("", api.getWidgets().get(162, 56).getMessage());
    }

    @Test
    @Order(7)
    void aMoveOrAKeyThatCouldNotTakeItsLockGivesBackNoPermit() throws Exception {
        Semaphore mouseLock = bot.getMouseEventHandler().getSemaphore(), keyLock = bot.getKeyEventHandler().getSemaphore();
        // With the mouse lock held, the move cannot take it, and runJob returns while the lock is
        // still held.
        mouseLock.acquire();
        runJob(bot, () -> api.getMouse().move(300, 200));
        mouseLock.release();
        keyLock.acquire();
        // The typist thread blocks on the held key lock, and assertDoesNotThrow wraps the typing
        // job inside that thread.
        Thread typist = new Thread(() -> assertDoesNotThrow(() -> runJob(bot, () -> api.getKeyboard().typeKey('x', 0, 50, false))));
        typist.start();
        // Waiting until the typist is queued on the lock ensures the interrupt hits a blocked
        // acquire, not one that has not been reached yet.
        waitFor(keyLock::hasQueuedThreads);
        // Interrupting the executor ends the typing job's wait for the lock.
        bot.getEventExecutor().interrupt();
        typist.join();
        keyLock.release();
        // Each lock ends with 1 permit after the single release done here. Had the failed call
        // also released a permit, the count would be 2.
        assertEquals(List.of(1, 1), List.of(mouseLock.availablePermits(), keyLock.availablePermits()));
    }
}
