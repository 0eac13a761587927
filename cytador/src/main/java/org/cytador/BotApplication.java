/*
 * Builds the single main window around a CanvasContext and a side panel, and keeps itself in a
 * static instance that other code reaches through getInstance. startBot records the hooks, makes
 * the new bot current, swaps its panel into the window on the event thread and loads the client on
 * a dedicated thread; once loaded it may run a script queue. Toolbar buttons act on whichever bot
 * is current, each on a fresh thread. The mode getters return fixed values, so headless, VIP,
 * focus, painting and throttling modes are always off here.
 */
package org.cytador;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;

import java.applet.Applet;
import java.io.File;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.cytador.core.api.Wrapper;
import org.cytador.core.inject.RS07ClientInjector;
import org.cytador.core.inject.hook.HookCollection;
import org.cytador.rs07.Bot;
import org.cytador.rs07.accessor.XClient;
import org.cytador.rs07.accessor.XGraphicsObject;
import org.cytador.rs07.accessor.XGroundDecoration;
import org.cytador.rs07.accessor.XGroundItem;
import org.cytador.rs07.accessor.XGroundItemStack;
import org.cytador.rs07.accessor.XInteractableObject;
import org.cytador.rs07.accessor.XModel;
import org.cytador.rs07.accessor.XNPC;
import org.cytador.rs07.accessor.XPlayer;
import org.cytador.rs07.accessor.XProjectile;
import org.cytador.rs07.accessor.XRS2Object;
import org.cytador.rs07.accessor.XRS2Widget;
import org.cytador.rs07.accessor.XRegion;
import org.cytador.rs07.accessor.XWallDecoration;
import org.cytador.rs07.accessor.XWallObject;
import org.cytador.rs07.api.Client;
import org.cytador.rs07.api.map.Region;
import org.cytador.rs07.api.model.GraphicsObject;
import org.cytador.rs07.api.model.GroundDecoration;
import org.cytador.rs07.api.model.GroundItem;
import org.cytador.rs07.api.model.GroundItemStack;
import org.cytador.rs07.api.model.InteractableObject;
import org.cytador.rs07.api.model.Model;
import org.cytador.rs07.api.model.NPC;
import org.cytador.rs07.api.model.Player;
import org.cytador.rs07.api.model.Projectile;
import org.cytador.rs07.api.model.StandardObject;
import org.cytador.rs07.api.model.WallDecoration;
import org.cytador.rs07.api.model.WallObject;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.script.Script;
import org.cytador.rs07.script.ScriptQueue;

/**
 * The desktop application: its main window and the bot it hosts.
 */
public class BotApplication {

    /** The user's input settings. */
    public static class Settings {

        /**
         * Volatile, so that a write made on one thread is seen by readers on other threads.
         */
        private volatile boolean inputBlocked;

        public boolean isInputBlocked() {
            return inputBlocked;
        }
    }

    /** Knows the bot whose view the window shows. */
    public static class BotManager {

        /**
         * Written by startBot on the caller's thread and read by the event thread and by toolbar
         * action threads, hence volatile.
         */
        private volatile Bot currentBot;

        public Bot getCurrentBot() {
            return currentBot;
        }
    }

    /** The main window, with the side panel beside the game view. */
    public static class MainFrame extends JFrame {

        private final SidePanel sidePanel = new SidePanel();

        public SidePanel getSidePanel() {
            return sidePanel;
        }
    }

    /** Shows a small preview of the current bot's game view. */
    public static class SidePanel extends JPanel {

        private final JComponent tabPreview = new JComponent() {
            @Override
            protected void paintComponent(Graphics g) {
                // Reaches the application through the static instance. With no bot, or a bot whose
                // canvas is not yet created, it paints nothing.
                Bot bot = instance.botManager.getCurrentBot();
                if (bot != null && bot.getCanvas() != null) {
                    // Locks the tab buffer, so the image is not drawn while code that writes to it
                    // under the same lock is busy.
                    synchronized (bot.getCanvas().getTabBuffer()) {
                        g.drawImage(bot.getCanvas().getTabBuffer(), 0, 0, null);
                    }
                }
            }
        };

        SidePanel() {
            super(new BorderLayout());
            tabPreview.setPreferredSize(new Dimension(211, 124));
            add(tabPreview, BorderLayout.NORTH);
            // The Swing timer fires on the event thread every 100 ms, so the preview refreshes
            // about ten times a second whatever the bot does.
            new Timer(100, e -> tabPreview.repaint()).start();
        }

        public JComponent getTabPreview() {
            return tabPreview;
        }
    }

    /**
     * Set by the constructor and volatile, so the loader and toolbar threads see the object built
     * on the event thread.
     */
    private static volatile BotApplication instance;

    private final MainFrame mainFrame = new MainFrame();

    private final CanvasContext canvasContext = new CanvasContext();

    private final Settings settings = new Settings();

    private final BotManager botManager = new BotManager();

    private HookCollection hookCollection;

    public BotApplication() {
        // Published first, so getInstance already returns this object to anything that runs during
        // the rest of construction.
        instance = this;
        mainFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        mainFrame.getContentPane().add(canvasContext, BorderLayout.CENTER);
        mainFrame.getContentPane().add(mainFrame.getSidePanel(), BorderLayout.EAST);
        wireToolbar();
        mainFrame.pack();
        mainFrame.setLocationRelativeTo(null);
        mainFrame.setVisible(true);
        // Raised only after the frame has been packed and shown.
        canvasContext.ready = true;
    }

    /**
     * Creates a bot in the window and loads the game client into it: inject, create the applet, join the bot's
     * handlers, start it, then give the script API its wrappers and modules.
     */
    public Bot startBot(String launchConfiguration, HookCollection hooks, String[] account, ScriptQueue queue) {
        // Stored before loading begins; getClientRevision needs this to have been set by a
        // startBot call.
        hookCollection = hooks;
        Bot bot = new Bot();
        if (account != null) {
            // The account array must hold a user and a password; a third element becomes the PIN,
            // and without one an empty PIN is set.
            bot.setAccount(account[0], account[1], account.length > 2 ? account[2] : "");
        }
        // The bot becomes current at once, before its client loads, so toolbar actions can already
        // reach it while it is loading.
        botManager.currentBot = bot;
        // Swing components are changed on the event thread, and pack resizes the window to fit the
        // bot's panel.
        SwingUtilities.invokeLater(() -> {
            canvasContext.setBotPanel(bot.getTabPanel());
            mainFrame.pack();
            mainFrame.setLocationRelativeTo(null);
        });
        // Loading runs on its own thread, so neither the caller nor the event thread waits for
        // injection and applet start-up.
        Thread loader = new Thread(() -> {
            try {
                // Creates the data folder under the user's home if it is absent; the boolean
                // result is not checked.
                new File(Constants.DATA_DIR).mkdirs();
                RS07ClientInjector injector = new RS07ClientInjector();
                ClientLoader client = injector.inject(bot, launchConfiguration);
                Applet applet = injector.getParameters().createApplet(client);
                // The cast needs the applet's class to implement XClient, which
                // AccessorInterfaceInjector arranges for hooked classes.
                bot.setClient((XClient) applet);
                bot.getTabPanel().setApplet(applet);
                bot.getTabPanel().validate();
                // init is called before start, the usual applet order. Both run before the API
                // wrappers are supplied and before the bot is marked loaded.
                applet.init();
                applet.start();
                Wrapper.supplyWrappers(RS07ClientInjector.ACCESSOR_PACKAGE, WRAPPERS);
                bot.initializeMethods();
                // Marked loaded only after the wrappers and methods are in place. A queue, if
                // given, runs afterwards on this same loader thread.
                bot.setLoaded(true);
                if (queue != null) {
                    runQueue(bot, queue);
                }
            } catch (IllegalStateException e) {
                bot.getLogger().error(e.getMessage(), e);
                bot.setLoadingStageErrorCode(1);
            } catch (Exception e) {
                bot.getLogger().error(e.getMessage(), e);
                bot.setLoadingStageErrorCode(2);
            }
        }, "bot-" + bot.getId() + "-loader");
        loader.start();
        return bot;
    }

    /** Runs the queued scripts one after another, each with its parameters, each once the one before has ended. */
    private static void runQueue(Bot bot, ScriptQueue queue) throws Exception {
        // Scripts are looked up by name once, before the loop begins.
        Map<String, Class<? extends Script>> scripts = ScriptLoader.find();
        while (true) {
            ScriptQueue.ScriptQueueItem item = queue.getCurrent();
            Class<? extends Script> type = scripts.get(item.scriptName);
            // An unknown script name is only logged, and the queue moves on to the next item.
            if (type == null) {
                bot.getLogger().error(item.scriptName);
            } else {
                // Each item's cli string is handed to the new script. The loop then polls twice a
                // second until the executor reports no current script.
                bot.getScriptExecutor().start(type.getDeclaredConstructor().newInstance().setParameters(item.cli));
                while (bot.getScriptExecutor().getCurrent() != null) {
                    Thread.sleep(500);
                }
            }
            // isCompleted is checked after an item has run, so at least one item always runs;
            // nextScript advances only when the queue is not yet completed.
            if (queue.isCompleted()) {
                return;
            }
            queue.nextScript();
        }
    }

    /**
     * Like Runnable but allowed to throw, so a toolbar action's checked exceptions reach the bot's
     * logger in onCurrentBot.
     */
    private interface Action {
        void run(Bot bot) throws Exception;
    }

    /** Runs a toolbar action on the current bot away from the event thread: the executor waits and sleeps. */
    private void onCurrentBot(Action action) {
        // The bot is read when the button is pressed; with no current bot, the press does nothing.
        Bot bot = botManager.getCurrentBot();
        if (bot != null) {
            new Thread(() -> {
                try {
                    action.run(bot);
                } catch (Exception e) {
                    // Failures are written to that bot's log rather than escaping the thread.
                    bot.getLogger().error(e.getMessage(), e);
                }
            }).start();
        }
    }

    /** Start (Resume while paused) offers the scripts found, by name; Pause and Stop act on the running one. */
    private void wireToolbar() {
        ToolbarControls toolbar = canvasContext.getToolbarControls();
        toolbar.startButton.addActionListener(e -> onCurrentBot(bot -> {
            // Start doubles as Resume: a paused executor is resumed and no dialog is shown.
            if (bot.getScriptExecutor().isPaused()) {
                bot.getScriptExecutor().resume();
                return;
            }
            Map<String, Class<? extends Script>> scripts = ScriptLoader.find();
            // The dialog lists the script names found at this moment; cancelling returns null, and
            // then nothing starts.
            Object name = JOptionPane.showInputDialog(mainFrame, null, null, JOptionPane.PLAIN_MESSAGE, null,
                    scripts.keySet().toArray(), null);
            if (name != null) {
                // The chosen script is built with its no-argument constructor and, unlike a queued
                // script, is given no parameters.
                bot.getScriptExecutor().start(scripts.get(name).getDeclaredConstructor().newInstance());
            }
        }));
        toolbar.pauseButton.addActionListener(e -> onCurrentBot(bot -> bot.getScriptExecutor().pause()));
        toolbar.stopButton.addActionListener(e -> onCurrentBot(bot -> bot.getScriptExecutor().stop()));
    }

    /**
     * Maps each accessor interface's binary name to the API class that wraps it, for example XNPC
     * to NPC. The map is passed to Wrapper.supplyWrappers once a client has loaded.
     */
    private static final Map<String, Class<?>> WRAPPERS = Map.ofEntries(
            Map.entry(XClient.class.getName(), Client.class),
            Map.entry(XPlayer.class.getName(), Player.class),
            Map.entry(XNPC.class.getName(), NPC.class),
            Map.entry(XProjectile.class.getName(), Projectile.class),
            Map.entry(XGraphicsObject.class.getName(), GraphicsObject.class),
            Map.entry(XModel.class.getName(), Model.class),
            Map.entry(XRS2Object.class.getName(), StandardObject.class),
            Map.entry(XInteractableObject.class.getName(), InteractableObject.class),
            Map.entry(XWallObject.class.getName(), WallObject.class),
            Map.entry(XWallDecoration.class.getName(), WallDecoration.class),
            Map.entry(XGroundDecoration.class.getName(), GroundDecoration.class),
            Map.entry(XGroundItem.class.getName(), GroundItem.class),
            Map.entry(XGroundItemStack.class.getName(), GroundItemStack.class),
            Map.entry(XRS2Widget.class.getName(), RS2Widget.class),
            Map.entry(XRegion.class.getName(), Region.class));

    public static BotApplication getInstance() {
        return instance;
    }

    public CanvasContext getCanvasContext() {
        return canvasContext;
    }

    public MainFrame getMainFrame() {
        return mainFrame;
    }

    public Settings getSettings() {
        return settings;
    }

    public BotManager getBotManager() {
        return botManager;
    }

    public HookCollection getHookCollection() {
        return hookCollection;
    }

    /**
     * Reads hookCollection, so it gives a value only after startBot has run.
     */
    public int getClientRevision() {
        return hookCollection.getRevision();
    }

    /**
     * Tests the ICONIFIED bit of the frame's extended state, so it is true when the window is
     * minimised, even if it is also maximised.
     */
    public boolean isMinimized() {
        return (mainFrame.getExtendedState() & Frame.ICONIFIED) != 0;
    }

    /**
     * These answers are fixed: the application never reports headless, VIP, exit-on-stop, disabled
     * focus or painting, or throttled rendering, and reports an overlay setting of 0.
     */
    public boolean isHeadless() {
        return false;
    }

    public boolean isVip() {
        return false;
    }

    public boolean shouldExitOnStop() {
        return false;
    }

    public boolean isFocusDisabled() {
        return false;
    }

    public boolean isPaintingDisabled() {
        return false;
    }

    public boolean isRenderThrottled() {
        return false;
    }

    public int getOverlaySetting() {
        return 0;
    }
}
