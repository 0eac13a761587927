package org.cytador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cytador.core.inject.hook.HookCollection;
import org.cytador.rs07.Bot;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.NPC;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.script.Script;
import org.cytador.rs07.script.ScriptManifest;
import org.junit.jupiter.api.Test;

/** Loads the stand-in game client into a bot; its helpers serve the tests of the jobs against the stand-in. */
public class LoadClientTest {

    public static final File STAND_IN = new File("../stubs/gameclient").getAbsoluteFile();

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Writes a launch configuration for the stand-in that names the given scene. */
    public static String launchConfiguration(String scene) throws Exception {
        Path dir = Files.createTempDirectory("scene");
        Files.writeString(dir.resolve("scene.txt"), scene);
        Files.writeString(dir.resolve("launch.cfg"), "main=game.Game\njar=target/gameclient.jar\ncodebase="
                + STAND_IN.toURI() + "\nscene=" + dir.resolve("scene.txt").toUri() + "\n");
        return dir.resolve("launch.cfg").toUri().toString();
    }

    public static void type(Bot bot, int keyCode, char keyChar) {
        int id = keyChar == KeyEvent.CHAR_UNDEFINED ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_TYPED;
        bot.getCanvas().dispatchEvent(new KeyEvent(bot.getCanvas(), id, System.currentTimeMillis(), 0, keyCode, keyChar));
    }

    /** Starts a bot the way Boot does, and logs in by typing on its canvas. */
    public static Bot loggedInBot(String scene) throws Exception {
        if (BotApplication.getInstance() == null) {
            Boot.main(new String[0]);
        }
        stopCurrentBot();
        Bot bot = BotApplication.getInstance().startBot(launchConfiguration(scene),
                new HookCollection(new File(STAND_IN, "hooks.txt").toURI().toURL()), null, null);
        waitFor(bot::isLoaded);
        waitFor(() -> bot.getCanvas().getKeyListeners().length == 1 && bot.getCanvas().getKeyListeners()[0] == bot.getKeyEventHandler());
        waitFor(() -> bot.getCanvas().isShowing());
        logIn(bot);
        return bot;
    }

    /** Stops the bot the window shows, its script and its game, so that tests do not slow each other down. */
    public static void stopCurrentBot() throws InterruptedException {
        Bot bot = BotApplication.getInstance().getBotManager().getCurrentBot();
        if (bot != null && bot.getClient() != null) {
            bot.getScriptExecutor().stop(false);
            ((Applet) bot.getClient().accessor).stop();
        }
    }

    /** Types a name and a password on the login screen and presses Enter, as a user does. */
    public static void logIn(Bot bot) throws InterruptedException {
        for (char c : "tester".toCharArray()) {
            type(bot, KeyEvent.VK_UNDEFINED, c);
        }
        type(bot, KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED);
        for (char c : "secret".toCharArray()) {
            type(bot, KeyEvent.VK_UNDEFINED, c);
        }
        type(bot, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
        waitFor(() -> bot.getClient().isLoggedIn());
        waitFor(() -> !bot.getMethods().getMap().isMinimapLocked());
    }

    /** A script that runs the test's job once from its loop, on the script thread, and hands back the result. */
    @ScriptManifest(name = "job", author = "", info = "", version = 1, logo = "")
    public static class JobScript extends Script {

        private final Callable<Object> job;

        private final CompletableFuture<Object> result = new CompletableFuture<>();

        public JobScript(Callable<Object> job) {
            this.job = job;
        }

        @Override
        public int onLoop() {
            if (!result.isDone()) {
                try {
                    result.complete(job.call());
                } catch (Throwable e) {
                    result.completeExceptionally(e);
                }
            }
            return 100;
        }
    }

    /** Runs the job inside a script on the bot, as a user's script would, and stops the script after it. */
    public static Object runJob(Bot bot, Callable<Object> job) throws Exception {
        JobScript script = new JobScript(job);
        Thread starter = new Thread(() -> {
            try {
                bot.getScriptExecutor().start(script);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        starter.start();
        try {
            return script.result.get(60, TimeUnit.SECONDS);
        } finally {
            bot.getScriptExecutor().stop(false);
            starter.join(10000);
        }
    }

    @Test
    void loadsTheStandInAndReadsItsSceneThroughTheScriptApi() throws Exception {
        Bot bot = loggedInBot("base 3200 3200 0\nplayer 3210 3211 Tester\nnpc 7 3213 3212 Guard Attack 2\n"
                + "item 1925 Bucket -\ninv 3 1925 4\n");
        MethodProvider api = bot.getMethods();
        assertEquals(new Position(3210, 3211, 0), api.myPosition());
        NPC guard = api.getNpcs().closest("Guard");
        assertEquals(new Position(3213, 3212, 0), guard.getPosition());
        assertEquals(7, guard.getId());
        assertEquals(4L, api.getInventory().getAmount(1925));
        assertEquals(3, api.getInventory().getSlot(1925));
    }

    @Test
    void hooksForAnotherRevisionEndInTheErrorState() throws Exception {
        if (BotApplication.getInstance() == null) {
            Boot.main(new String[0]);
        }
        Path hooks = Files.createTempFile("hooks", ".txt");
        Files.writeString(hooks, Files.readString(new File(STAND_IN, "hooks.txt").toPath()).replace("revision 1", "revision 2"));
        Bot bot = BotApplication.getInstance().startBot(launchConfiguration(""), new HookCollection(hooks.toUri().toURL()), null, null);
        waitFor(() -> bot.getLoadingStageErrorCode() != 0);
        assertFalse(bot.isLoaded());
    }
}
