package org.cytador.rs07.event;

import java.security.AccessControlException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.cytador.BotApplication;
import org.cytador.ClientThread;
import org.cytador.CanvasContext;
import org.cytador.ScriptOverlay;
import org.cytador.ToolbarControls;
import org.cytador.rs07.Bot;
import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.api.ui.HeadMessage;
import org.cytador.rs07.api.util.CachedWidget;
import org.cytador.rs07.api.util.DynamicCircularPathFinder;
import org.cytador.rs07.api.util.Utilities;
import org.cytador.rs07.canvas.WrappedCanvas;
import org.cytador.rs07.canvas.paint.Painter;
import org.cytador.rs07.input.mouse.BotMouseListener;
import org.cytador.rs07.script.Script;

public class ScriptExecutor {

    private final Bot bot;

    private final AtomicBoolean running = new AtomicBoolean(false);

    private final AtomicBoolean suspended = new AtomicBoolean(false);

    private final AtomicBoolean paused = new AtomicBoolean(false);

    private Thread thread = null;

    private volatile Script currentScript = null;

    private InternalExecutor internalExecutor = null;

    private UncaughtExceptionHandler exceptionHandler = null;

    private boolean stopping = false;

    private ScheduledExecutorService loopExecutor;

    private ScheduledExecutorService xpExecutor;

    private volatile int lastTotalExperience;

    private volatile long lastXpTime;

    private Runnable xpCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (paused.get()) {
                    return;
                }
                if (bot.getLastGainedXPTimeThreshold() <= 0) {
                    return;
                }
                final int currentTotalExperience = bot.getMethods().skills.getTotalExperience();
                if (lastTotalExperience == -1 || lastXpTime == -1) { //not initialized
                    lastTotalExperience = currentTotalExperience;
                    lastXpTime = System.currentTimeMillis();
                    return;
                }
                if (currentTotalExperience > lastTotalExperience) {
                    lastTotalExperience = currentTotalExperience;
                    lastXpTime = System.currentTimeMillis();
                    return;
                }
                if (System.currentTimeMillis() > lastXpTime + bot.getLastGainedXPTimeThreshold()) {
                    bot.getLogger().info(new StringBuilder().append(DynamicCircularPathFinder.decryptString(""))
                            .append(bot.getLastGainedXPTimeThreshold()).append(CachedWidget.decodeString("")).toString());
                    stop(true);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    private Runnable loopTask = new Runnable() {

        @Override
        public void run() {
            try {
                if (paused.get()) {
                    return;
                }
                bot.executeListenerEvents();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    public ScriptExecutor(Bot bot) {
        this.bot = bot;
    }

    public boolean isRunning() {
        return running.get();
    }

    public void resume() {
        ClientThread.execute(new Runnable() {
            @Override
            public void run() {
                if (BotApplication.getInstance().isHeadless())
                    return;
                final ToolbarControls toolbar = BotApplication.getInstance().getCanvasContext()
                        .getToolbarControls();
                toolbar.startButton.setEnabled(false);
                if (getCurrent() != null && !getCurrent().isPlugin()) {
                    toolbar.pauseButton.setEnabled(true);
                }
                toolbar.stopButton.setEnabled(true);
            }
        });

        if (currentScript != null) {
            currentScript.resume();
        }

        paused.set(false);
        suspended.set(false);

        if (running.get()&& !BotApplication.getInstance().isHeadless() && currentScript != null && !currentScript.isPlugin()) {
            final CanvasContext canvas = BotApplication.getInstance().getCanvasContext();
            canvas.setRenderEnabled(true);
            canvas.setScriptInputEnabled(true);
        }
    }

    public void pause() throws InterruptedException {
        if (this.running.get()) {
            paused.set(true);
            suspend();
        }

        if (currentScript != null) {
            currentScript.pause();
        }

        final CanvasContext canvas = BotApplication.getInstance().getCanvasContext();

        if (!BotApplication.getInstance().isHeadless()) {
            if (canvas.shouldMoveMouseOutside()) {
                if (bot.getMethods() != null && bot.getMethods().getMouse() != null) {
                    try {
                        bot.getMethods().getMouse().moveOutsideScreen();
                    } catch (Exception e) {
                        bot.getLogger().error(WrappedCanvas.decodeString(""), e);
                    }
                }
            }
            if (getCurrent() != null && !getCurrent().isPlugin()) {
                canvas.setRenderEnabled(false);
                canvas.setScriptInputEnabled(false);
            }
        }

        ClientThread.execute(new Runnable() {
            @Override
            public void run() {
                if (BotApplication.getInstance().isHeadless())
                    return;
                final ToolbarControls toolbar = BotApplication.getInstance().getCanvasContext()
                        .getToolbarControls();
                toolbar.startButton.setEnabled(true);
                if (getCurrent() != null && !getCurrent().isPlugin()) {
                    toolbar.pauseButton.setEnabled(false);
                }
                toolbar.stopButton.setEnabled(true);
            }
        });
    }

    private boolean initScript(Script script) throws InterruptedException {

        try {
            if (bot.getUsername().equals(Utilities.unscrambleString("")) && !bot.getClient().isLoggedIn()) {
                bot.getLogger().info(WrappedCanvas.decodeString(""));
                return false;
            }

            final RandomExecutor randomExecutor = bot.getRandomExecutor();
            if (randomExecutor != null) {
                while (running.get()) {
                    if (bot.getClient().isLoggedIn() && !bot.getClient().isWelcomeScreenVisible() && !randomExecutor.isExecuting()) {
                        break;
                    }
                    Thread.sleep(1000);
                }
            }

            if (stopping) {
                return false;
            }

            startLoopTask();

            script.onStart();

            if (bot.getLastGainedXPTimeThreshold() > 0) {
                startXpWatchdog();
            }

            return true;
        } catch (AccessControlException e) {
            bot.getLogger().error(new StringBuilder().append(Utilities.unscrambleString(""))
                    .append(e.getPermission().toString()).toString());
            stop();
        } catch (Throwable e) {
            bot.getLogger().error(WrappedCanvas.decodeString("") + script.getName(), e);
        }
        return false;
    }

    private void startXpWatchdog() {
        if (xpExecutor != null) {
            if (!xpExecutor.isShutdown() || !xpExecutor.isTerminated()) {
                xpExecutor.shutdownNow();
            }
        }
        lastTotalExperience = -1;
        lastXpTime = -1;
        xpExecutor = Executors.newSingleThreadScheduledExecutor();
        xpExecutor.scheduleWithFixedDelay(xpCheckTask, 0, 5, TimeUnit.SECONDS);
    }

    private void finishScript(Script script) throws InterruptedException {
        bot.resetExtensions();

        running.set(false);

        try {
            script.onExit();
        } catch (AccessControlException e) {
            bot.getLogger().error(new StringBuilder().append(Utilities.unscrambleString(""))
                    .append(e.getPermission().toString()).toString());
            stop();
        } catch (Throwable e) {
            bot.getLogger().error(WrappedCanvas.decodeString("") + script.getName(), e);
        }

        if (bot.getMethods() != null) {
            bot.getMethods().getMouse().setDefaultPaintEnabled(true);
        }

        bot.getLogger().info(new StringBuilder().append(Utilities.unscrambleString("")).append(script.getName()).append(WrappedCanvas.decodeString("")).toString());

        currentScript = null;
        thread = null;
        internalExecutor = null;
    }

    public void stop(boolean moveMouseOut) throws InterruptedException {
        if (running.get() && currentScript != null) {

            bot.getLogger().info(new StringBuilder().append(Utilities.unscrambleString("")).append(currentScript.getName()).append(WrappedCanvas.decodeString("")).toString());

            final Script script = currentScript;

            running.set(false);

            stopping = true;

            bot.getEventExecutor().stop();

            try {
                suspend();
            } finally {
                ClientThread.reset();
                finishScript(script);
            }
        }

        if (!BotApplication.getInstance().isHeadless()) {
            final CanvasContext canvas = BotApplication.getInstance().getCanvasContext();
            if (moveMouseOut && canvas.shouldMoveMouseOutside()) {
                if (bot.getMethods() != null && bot.getMethods().getMouse() != null) {
                    try {
                        bot.getMethods().getMouse().moveOutsideScreen();
                    } catch (Exception e) {
                        bot.getLogger().error(Utilities.unscrambleString(""), e);
                    }
                }
            }
        }

        for (final Painter painter : bot.getPainters()) {
            if (painter instanceof ScriptOverlay) {
                bot.removePainter(painter);
            }
        }

        for (final BotMouseListener l : bot.getMouseListeners()) {
            if (l instanceof ScriptOverlay) {
                bot.removeMouseListener(l);
            }
        }

        ClientThread.execute(new Runnable() {
            @Override
            public void run() {
                if (BotApplication.getInstance().isHeadless())
                    return;
                final CanvasContext canvas = BotApplication.getInstance().getCanvasContext();
                final ToolbarControls toolbar = canvas.getToolbarControls();
                toolbar.startButton.setEnabled(true);
                toolbar.pauseButton.setEnabled(false);
                toolbar.stopButton.setEnabled(false);
                canvas.setRenderEnabled(false);
                canvas.setScriptInputEnabled(false);
                canvas.getToolbarControls().setScriptName(null);
            }
        });

        currentScript = null;
    }

    public void stop() throws InterruptedException {
        stop(true);
    }

    public void suspend() throws InterruptedException {
        if (!suspended.get()) {
            suspended.set(true);

            if (currentScript != null) {
                currentScript.pause();
            }

            interruptThreads();

            long started = System.currentTimeMillis();
            while (bot.getEventExecutor().isExecuting()) {
                if (System.currentTimeMillis() - started < 5000) {
                    Thread.sleep(100);
                    interruptThreads();
                } else {
                    bot.getLogger().warn(Utilities.unscrambleString(""));
                    bot.getEventExecutor().terminate();
                    break;
                }
            }

            InternalExecutor executor = internalExecutor;
            if (executor != null && thread != null && Thread.currentThread() != thread && thread.isAlive()) {
                interruptThreads();
                if (internalExecutor == executor && thread.isAlive()) {
                    executor.awaitLoop();
                    if (internalExecutor == executor && thread.isAlive()) {
                        if (executor.awaitRequested) {
                            bot.getLogger().warn(WrappedCanvas.decodeString(""));
                            restart();
                        }
                    }
                }
            }
        }
    }

    public boolean isSuspended() {
        return suspended.get();
    }

    public boolean isPaused() {
        return paused.get();
    }

    private void interruptThreads() {
        if (thread != null) {
            thread.interrupt();
        }
        RandomExecutor randomExecutor = bot.getRandomExecutor();
        if (randomExecutor != null) {
            if (randomExecutor.isExecuting()) {
                randomExecutor.interrupt();
            }
        }
        bot.getEventExecutor().interrupt();
    }

    public void restart() {
        if (thread != null) {
            stopping = true;
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException ignored) {
            }
            thread = null;
        }
        if (running.get()) {
            if (internalExecutor != null) {
                thread = new Thread(internalExecutor, WrappedCanvas.decodeString(""));
                if (exceptionHandler == null) {
                    exceptionHandler = new UncaughtExceptionHandler();
                }
                thread.setUncaughtExceptionHandler(exceptionHandler);
                stopping = false;
                thread.start();
            }
        }
    }

    private void startScript(Script script) throws InterruptedException {
        if (running.get()) {
            stop(false);
        }

        currentScript = script;

        stopping = false;

        if (!BotApplication.getInstance().isHeadless() && !getCurrent().isPlugin()) {
            final CanvasContext canvas = BotApplication.getInstance().getCanvasContext();
            canvas.setRenderEnabled(true);
            canvas.setScriptInputEnabled(true);
        }

        internalExecutor = new InternalExecutor();

        running.set(true);
        suspended.set(false);
        paused.set(false);

        long started = System.currentTimeMillis();
        while (!bot.isLoaded() && System.currentTimeMillis() - started < 10000) {
            Thread.sleep(100);

        }
        script.exchangeContext(bot);

        final RandomExecutor randomExecutor = bot.getRandomExecutor();
        if (randomExecutor != null) {
            randomExecutor.loadSolvers();
        }

        bot.addPainter(script);
        if (BotApplication.getInstance().getOverlaySetting() % 4 > 0) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    final ScriptOverlay overlay = new ScriptOverlay(bot);
                    bot.addPainter(overlay);
                    bot.addMouseListener(overlay);
                }
            });
        }

        bot.addConfigListener(script);
        bot.addAudioListener(script);
        bot.addGameTickListener(script);
        bot.addMessageListener(script);
        bot.addLoginListener(script);

        bot.clearEventQueue();
        bot.getEventExecutor().start();
    }

    public void start(Script script) throws InterruptedException {

        if (currentScript != null) {
            return;
        }

        startScript(script);

        ClientThread.execute(new Runnable() {
            @Override
            public void run() {

                if (BotApplication.getInstance().isHeadless())
                    return;

                final CanvasContext canvas = BotApplication.getInstance().getCanvasContext();
                final ToolbarControls toolbar = canvas.getToolbarControls();
                toolbar.startButton.setEnabled(false);
                if (currentScript != null && !currentScript.isPlugin()) {
                    toolbar.pauseButton.setEnabled(true);
                }
                toolbar.stopButton.setEnabled(true);

                if (!script.isPlugin()) {
                    canvas.setRenderEnabled(true);
                    canvas.setScriptInputEnabled(true);
                }

                canvas.getToolbarControls().setScriptName(script.getName());
            }
        });

        if (!initScript(script)) {
            if (loopExecutor != null) {
                loopExecutor.shutdown();
            }
            stop();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    BotApplication.getInstance().getCanvasContext().getToolbarControls().setScriptName(null);
                }
            });
        }

        restart();
    }

    public Script getCurrent() {
        return currentScript;
    }

    @Deprecated
    public void setRunningScript(boolean b) {
        running.set(b);
    }

    public Thread getThread() {
        return thread;
    }

    private void startLoopTask() {
        if (loopExecutor != null) {
            if (!loopExecutor.isShutdown() || !loopExecutor.isTerminated()) {
                loopExecutor.shutdownNow();
            }
        }
        loopExecutor = Executors.newSingleThreadScheduledExecutor();
        loopExecutor.scheduleWithFixedDelay(loopTask, 0, 50, TimeUnit.MILLISECONDS);
    }

    private class InternalExecutor implements Runnable {

        private volatile boolean finished = false;

        private volatile boolean awaitRequested = false;

        @Override
        public void run() {

            try {
                boolean pausedLoop = false;
                while (running.get() && currentScript != null && Thread.currentThread().isAlive()) {
                    if (stopping) {
                        break;
                    }

                    try {
                        awaitRequested = false;
                        if (!paused.get() && !suspended.get() && bot.isLoaded()) {
                            if (pausedLoop) {
                                bot.getLogger().info(new StringBuilder().append(Utilities.unscrambleString("")).append(currentScript.getName()).append(Area.decodeString("")).toString());
                                pausedLoop = false;
                            }

                            if (bot.getClient() != null) {
                                final RandomExecutor randomExecutor = bot.getRandomExecutor();
                                Thread.sleep((randomExecutor == null || (bot.getClient().isLoggedIn() && !bot.getClient().isWelcomeScreenVisible() && !randomExecutor.isExecuting())) ? currentScript.onLoop() : 1000);
                            } else {
                                // no client available, end the script loop
                                break;
                            }
                        } else {
                            if (paused.get() && !pausedLoop) {
                                bot.getLogger().info(new StringBuilder().append(Utilities.unscrambleString("")).append(currentScript.getName()).append(Area.decodeString("")).toString());
                                pausedLoop = true;
                            }
                            Thread.sleep(1000);
                        }
                    } catch (AccessControlException e) {
                        bot.getLogger().error(new StringBuilder().append(Utilities.unscrambleString(""))
                                .append(e.getPermission().toString()).toString());
                        stop();
                    } catch (InterruptedException ignored) {
                    } catch (Exception ex) {
                        bot.getLogger().error(Area.decodeString(""), ex);
                    }
                }
            } catch (Throwable e) {
                bot.getLogger().error(Utilities.unscrambleString(""), e);
            } finally {
                // a restart while the script still runs hands both executors on to the new thread
                if (!running.get() || !stopping) {
                    loopExecutor.shutdown();
                    if (xpExecutor != null) {
                        xpExecutor.shutdown();
                    }
                }
                finished = true;
            }
        }

        public void awaitLoop() {
            if (finished) {
                return;
            }
            final long started = System.currentTimeMillis();
            awaitRequested = true;
            try {
                while (!finished && awaitRequested && System.currentTimeMillis() - started <= 5000) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException ignored) {
                bot.getLogger().info(Area.decodeString(""));
            }
        }

    }

    private class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            bot.getLogger().error(HeadMessage.decodeString(""), e);
        }
    }

}
