package org.cytador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.ui.Message;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.script.RandomSolver;
import org.cytador.rs07.script.Script;
import org.cytador.rs07.script.ScriptManifest;
import org.junit.jupiter.api.Test;

class ScriptRunTest {

    static final Set<String> CALLS = ConcurrentHashMap.newKeySet();

    @ScriptManifest(name = "listening", author = "", info = "", version = 1, logo = "")
    public static class ListeningScript extends Script {

        @Override
        public void onStart() {
            CALLS.add("onStart " + getParameters());
        }

        private boolean loggedOut, slowed;

        @Override
        public int onLoop() {
            CALLS.add("onLoop");
            if ("logout".equals(getParameters()) && !loggedOut) {
                getTabs().open(Tab.LOGOUT, true);
                loggedOut = getLogoutTab().logOut();
            }
            if ("stop".equals(getParameters())) {
                stop();
            }
            for (long end = System.currentTimeMillis() + 6000; "slow".equals(getParameters()) && !slowed && System.currentTimeMillis() < end; ) {
                // once, a loop pass that outlasts a pause's five-second wait and pays no heed to interrupts
            }
            slowed = true;
            return 100;
        }

        @Override
        public void onExit() {
            CALLS.add("onExit");
        }

        @Override
        public void onPaint(Graphics2D g) {
            CALLS.add("onPaint");
        }

        @Override
        public void onMessage(Message message) {
            CALLS.add("onMessage " + message.getMessage());
        }

        @Override
        public void onConfig(int key, int value) {
            CALLS.add("onConfig " + key + "=" + value);
        }

        @Override
        public void onGameTick() {
            CALLS.add("onGameTick");
        }

        @Override
        public void onPlayAudio(int id) {
            CALLS.add("onPlayAudio");
        }

        @Override
        public void onResponseCode(int code) {
            CALLS.add("onResponseCode " + code);
        }
    }

    @Test
    void aQueuedScriptStartsWithItsParametersAfterAutoLoginAndPaints() throws Exception {
        CALLS.clear();
        Boot.main(new String[]{"-launch", LoadClientTest.launchConfiguration("base 3200 3200 0\nplayer 3210 3211 Tester\nconfig 173 1\n"
                + "object 1276 3213 3213 Tree Chop_down\n"),
                "-hooks", new java.io.File(LoadClientTest.STAND_IN, "hooks.txt").toURI().toString(),
                "-account", "tester:secret", "-script", "listening:fast"});
        Bot bot = BotApplication.getInstance().getBotManager().getCurrentBot();
        List<String> expected = List.of("onStart fast", "onLoop", "onPaint", "onGameTick");
        LoadClientTest.waitFor(() -> CALLS.containsAll(expected));
        bot.getScriptExecutor().stop(false);
        assertTrue(CALLS.contains("onExit"));
    }

    @Test
    void aRunningScriptHearsTheClientWhenTheUserLogsBackIn() throws Exception {
        CALLS.clear();
        Bot bot = LoadClientTest.loggedInBot("base 3200 3200 0\nplayer 3210 3211 Tester\nconfig 173 1\n");
        start(bot, new ListeningScript().setParameters("logout"));
        LoadClientTest.waitFor(() -> CALLS.contains("onLoop") && !bot.getClient().isLoggedIn());
        LoadClientTest.logIn(bot);
        LoadClientTest.type(bot, KeyEvent.VK_UNDEFINED, 'h');
        LoadClientTest.type(bot, KeyEvent.VK_UNDEFINED, 'i');
        LoadClientTest.type(bot, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
        LoadClientTest.waitFor(() -> CALLS.containsAll(List.of("onMessage Welcome to the game.", "onMessage hi", "onConfig 173=1", "onGameTick", "onPlayAudio", "onResponseCode 2")));
        bot.getScriptExecutor().stop(false);
    }

    @Test
    void aScriptThatStopsItselfLogsOutFirst() throws Exception {
        Bot bot = LoadClientTest.loggedInBot("base 3200 3200 0\nplayer 3210 3211 Tester\n");
        start(bot, new ListeningScript().setParameters("stop"));
        LoadClientTest.waitFor(() -> !bot.getClient().isLoggedIn() && bot.getScriptExecutor().getCurrent() == null);
    }

    @Test
    void aScriptStillHearsTheClientAfterAPauseThatRestartedItsLoop() throws Exception {
        CALLS.clear();
        Bot bot = LoadClientTest.loggedInBot("base 3200 3200 0\nplayer 3210 3211 Tester\n");
        start(bot, new ListeningScript().setParameters("slow"));
        LoadClientTest.waitFor(() -> CALLS.contains("onLoop"));
        bot.getScriptExecutor().pause();
        bot.getScriptExecutor().resume();
        LoadClientTest.type(bot, KeyEvent.VK_UNDEFINED, 'h');
        LoadClientTest.type(bot, KeyEvent.VK_UNDEFINED, 'i');
        LoadClientTest.type(bot, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
        LoadClientTest.waitFor(() -> CALLS.contains("onMessage hi"));
        bot.getScriptExecutor().stop(false);
    }

    /** Starts the script on the bot from another thread, as the toolbar's Start does. */
    private static void start(Bot bot, Script script) {
        new Thread(() -> {
            try {
                bot.getScriptExecutor().start(script);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
    }

    @Test
    void theToolbarPausesResumesAndStopsTheScript() throws Exception {
        Bot bot = LoadClientTest.loggedInBot("base 3200 3200 0\nplayer 3210 3211 Tester\n");
        ToolbarControls toolbar = BotApplication.getInstance().getCanvasContext().getToolbarControls();
        start(bot, new ListeningScript());
        LoadClientTest.waitFor(() -> toolbar.pauseButton.isEnabled());
        toolbar.pauseButton.doClick();
        LoadClientTest.waitFor(() -> bot.getScriptExecutor().isPaused() && toolbar.startButton.isEnabled());
        toolbar.startButton.doClick();
        LoadClientTest.waitFor(() -> !bot.getScriptExecutor().isPaused() && !toolbar.startButton.isEnabled());
        toolbar.stopButton.doClick();
        LoadClientTest.waitFor(() -> bot.getScriptExecutor().getCurrent() == null && toolbar.startButton.isEnabled());
        Map<String, Class<? extends Script>> offered = ScriptLoader.find();
        assertEquals(ListeningScript.class, offered.get("listening"));
        assertTrue(offered.values().stream().noneMatch(RandomSolver.class::isAssignableFrom));
    }
}
