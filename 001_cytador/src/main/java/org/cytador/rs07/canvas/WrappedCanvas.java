package org.cytador.rs07.canvas;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cytador.BotApplication;
import org.cytador.Console;
import org.cytador.FeatureFlags;
import org.cytador.rs07.Bot;
import org.cytador.rs07.accessor.XNPC;
import org.cytador.rs07.api.Client;
import org.cytador.rs07.canvas.paint.Painter;
import org.cytador.rs07.input.filter.KeyboardInputFilter;
import org.cytador.rs07.input.keyboard.BotKeyListener;
import org.cytador.rs07.script.Script;
import org.cytador.utility.Logger;

public abstract class WrappedCanvas extends Canvas
{
    private static final int frameBudget = 2160;
    public Thread renderThread;
    public BufferedImage frontBuffer;
    private long lastPaintTime;
    private boolean ignoreStartupDelay;
    private static final int defaultWidth = 765;
    private static final int defaultHeight = 503;
    public int bufferHeight;
    private AtomicBoolean inputChecked;
    public BufferedImage gameBuffer;
    public Logger logger;
    public BufferedImage tabBuffer;
    public Graphics fallbackGraphics;
    private static final int maxRenderDelay = 5760;
    private long lastTabRepaintTime;
    private Font uiFont;
    public Bot bot;
    public int bufferWidth;
    
    @Deprecated
    @Override
    public synchronized void addKeyListener(final KeyListener keyListener) {
        // Listeners registered from the script executor are rejected
        if (Thread.currentThread().getStackTrace()[3].getClassName().equals("org.cytador.rs07.event.ScriptExecutor")) {
            this.bot.getLogger().error(KeyboardInputFilter.xorDecodeString(""));
            return;
        }
        super.addKeyListener(keyListener);
    }
    
    public WrappedCanvas(final boolean inputChecked) {
        this();
        this.ignoreStartupDelay = true;
        this.inputChecked.set(inputChecked);
    }
    
    @Deprecated
    public synchronized void checkInput() throws InterruptedException {
        if (this.inputChecked.get()) {
            return;
        }
        if (!this.inputChecked.get()) {
            this.bot.getMouseEventHandler().setMouseWheelListeners();
        }
        ComponentListener[] componentListeners;
        for (int length = (componentListeners = this.getComponentListeners()).length, i = 0; i < length; ++i) {
            this.removeComponentListener(componentListeners[i]);
        }
        FocusListener[] focusListeners;
        for (int length2 = (focusListeners = this.getFocusListeners()).length, j = 0; j < length2; ++j) {
            this.removeFocusListener(focusListeners[j]);
        }
        HierarchyListener[] hierarchyListeners;
        for (int length3 = (hierarchyListeners = this.getHierarchyListeners()).length, k = 0; k < length3; ++k) {
            this.removeHierarchyListener(hierarchyListeners[k]);
        }
        KeyListener[] keyListeners;
        for (int length4 = (keyListeners = this.getKeyListeners()).length, l = 0; l < length4; ++l) {
            this.removeKeyListener(keyListeners[l]);
        }
        MouseListener[] mouseListeners;
        for (int length5 = (mouseListeners = this.getMouseListeners()).length, n = 0; n < length5; ++n) {
            this.removeMouseListener(mouseListeners[n]);
        }
        HierarchyBoundsListener[] hierarchyBoundsListeners;
        for (int length6 = (hierarchyBoundsListeners = this.getHierarchyBoundsListeners()).length, n2 = 0; n2 < length6; ++n2) {
            this.removeHierarchyBoundsListener(hierarchyBoundsListeners[n2]);
        }
        InputMethodListener[] inputMethodListeners;
        for (int length7 = (inputMethodListeners = this.getInputMethodListeners()).length, n3 = 0; n3 < length7; ++n3) {
            this.removeInputMethodListener(inputMethodListeners[n3]);
        }
        MouseMotionListener[] mouseMotionListeners;
        for (int length8 = (mouseMotionListeners = this.getMouseMotionListeners()).length, n4 = 0; n4 < length8; ++n4) {
            this.removeMouseMotionListener(mouseMotionListeners[n4]);
        }
        MouseWheelListener[] mouseWheelListeners;
        for (int length9 = (mouseWheelListeners = this.getMouseWheelListeners()).length, n5 = 0; n5 < length9; ++n5) {
            this.removeMouseWheelListener(mouseWheelListeners[n5]);
        }
        PropertyChangeListener[] propertyChangeListeners;
        for (int length10 = (propertyChangeListeners = this.getPropertyChangeListeners()).length, n6 = 0; n6 < length10; ++n6) {
            this.removePropertyChangeListener(propertyChangeListeners[n6]);
        }
        this.addMouseListener(this.bot.getMouseEventHandler());
        this.addMouseMotionListener(this.bot.getMouseEventHandler());
        this.addMouseWheelListener(this.bot.getMouseEventHandler());
        this.addKeyListener(this.bot.getKeyEventHandler());
        this.addFocusListener(this.bot.getFocusEventHandler());
        this.inputChecked.set(true);
    }
    
    @Deprecated
    @Override
    public final synchronized void addMouseWheelListener(final MouseWheelListener mouseWheelListener) {
        if (Thread.currentThread().getStackTrace()[3].getClassName().equals("org.cytador.rs07.event.ScriptExecutor")) {
            this.bot.getLogger().error(BotKeyListener.xorDecodeString(""));
            return;
        }
        super.addMouseWheelListener(mouseWheelListener);
    }
    
    public abstract Bot getBot();
    
    public BufferedImage getGameBuffer() {
        return this.gameBuffer;
    }
    
    private void logNearbyNpcs() {
        final XNPC[] localNpcs = this.bot.getClient().accessor.getLocalNpcs();
        for (int i = 0; i < localNpcs.length; ++i) {
            final XNPC xnpc;
            if ((xnpc = localNpcs[i]) != null) {
                final int[] walkingQueueX = xnpc.getWalkingQueueX();
                final int[] walkingQueueY = xnpc.getWalkingQueueY();
                if (walkingQueueX != null && walkingQueueY != null && xnpc.getDefinition() != null) {
                    final int n = this.bot.getClient().accessor.getMapBaseX() + walkingQueueX[0];
                    final int n2 = this.bot.getClient().accessor.getMapBaseY() + walkingQueueY[0];
                    final int plane = this.bot.getClient().accessor.getPlane();
                    Console.log(new StringBuilder().insert(0, KeyboardInputFilter.xorDecodeString("")).append(this.bot.getClient().accessor.getCurrentWorld()).append(BotKeyListener.xorDecodeString("")).append(i).append(KeyboardInputFilter.xorDecodeString("")).append(xnpc.getDefinition().getId()).append(BotKeyListener.xorDecodeString("")).append(n).append(KeyboardInputFilter.xorDecodeString("")).append(n2).append(BotKeyListener.xorDecodeString("")).append(plane).toString());
                }
            }
        }
    }
    
    private void scaleToTabBuffer() {
        final Graphics2D graphics2D;
        (graphics2D = this.tabBuffer.createGraphics()).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        synchronized (this.tabBuffer) {
            graphics2D.drawImage(this.frontBuffer, 0, 0, this.tabBuffer.getWidth(), this.tabBuffer.getHeight(), 0, 0, this.bufferWidth, this.bufferHeight, null);
        }
        graphics2D.dispose();
        this.bot.getTabPanel().repaint();
        this.lastTabRepaintTime = System.currentTimeMillis();
    }
    
    public static BufferedImage createBuffer(final int n, final int n2, final int transparency) {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(n, n2, transparency);
    }
    
    @Override
    public Graphics getGraphics() {
        if (!this.bot.isLoaded()) {
            return this.fallbackGraphics;
        }
        try {
            this.throttleFrame();
            this.paintClient();
            final int n = (BotApplication.getInstance().getBotManager().getCurrentBot() == this.bot) ? 1 : 0;
            // The tab preview is refreshed at most every 100 ms
            final int n2 = (!BotApplication.getInstance().isMinimized() && BotApplication.getInstance().getMainFrame().getSidePanel().getTabPreview().isVisible() && System.currentTimeMillis() - this.lastTabRepaintTime >= 100L) ? 1 : 0;
            if (n != 0 || n2 != 0) {
                this.paintFrame();
                if (n2 != 0) {
                    this.scaleToTabBuffer();
                }
                return this.gameBuffer.createGraphics();
            }
            return this.fallbackGraphics;
        }
        catch (Exception ex) {
            this.logger.error(KeyboardInputFilter.xorDecodeString(""), ex);
            return this.fallbackGraphics;
        }
    }
    
    @Override
    public void setLocation(final int n, final int n2) {
        super.setLocation(n, super.getY());
    }
    
    private void paintFrame() {
        if (this.gameBuffer.getWidth() != this.getWidth() || this.gameBuffer.getHeight() != this.getHeight()) {
            this.bufferWidth = this.getWidth();
            this.bufferHeight = this.getHeight();
            this.gameBuffer = createBuffer(this.bufferWidth, this.bufferHeight, 1);
            this.frontBuffer = createBuffer(this.bufferWidth, this.bufferHeight, 1);
        }
        final Graphics2D graphics2D;
        (graphics2D = this.frontBuffer.createGraphics()).drawImage(this.gameBuffer, 0, 0, null);
        if (!BotApplication.getInstance().isPaintingDisabled()) {
            if (this.uiFont == null) {
                this.uiFont = new Font(BotKeyListener.xorDecodeString(""), 1, 12);
            }
            graphics2D.setFont(this.uiFont);
            final Iterator<Painter> iterator = this.bot.getPainters().iterator();
            while (iterator.hasNext()) {
                final Painter painter;
                if ((painter = iterator.next()) == null) {
                    continue;
                }
                try {
                    painter.onPaint(graphics2D);
                }
                catch (Exception ex) {
                    // a failing painter must not stop the others
                }
            }
        }
        graphics2D.dispose();
        final Graphics graphics = super.getGraphics();
        if (graphics != null) {
            graphics.drawImage(this.frontBuffer, 0, 0, null);
            graphics.dispose();
        }
    }
    
    @Deprecated
    @Override
    public final synchronized void addMouseListener(final MouseListener mouseListener) {
        if (Thread.currentThread().getStackTrace()[3].getClassName().equals("org.cytador.rs07.event.ScriptExecutor")) {
            this.bot.getLogger().error(KeyboardInputFilter.xorDecodeString(""));
            return;
        }
        super.addMouseListener(mouseListener);
    }
    
    public static String decodeString(final String s) {
        final int n = 5 << 4 ^ (3 ^ 5) << 1;
        final int length = s.length();
        final char[] value = new char[length];
        final int key2 = 4 << 4 ^ 1 << 1;
        final int key1 = 1 << 3 ^ 3;
        // Characters are decoded from the end, alternating between the two keys
        int i;
        for (int j = i = length - 1; j >= 0; j = i) {
            final int n2 = i;
            value[n2] = (char)(s.charAt(n2) ^ key1);
            --i;
            if (i < 0) {
                break;
            }
            final int n3 = i;
            value[n3] = (char)(s.charAt(n3) ^ key2);
            --i;
        }
        return new String(value);
    }
    
    @Deprecated
    @Override
    public synchronized void addMouseMotionListener(final MouseMotionListener mouseMotionListener) {
        if (Thread.currentThread().getStackTrace()[3].getClassName().equals("org.cytador.rs07.event.ScriptExecutor")) {
            this.bot.getLogger().error(BotKeyListener.xorDecodeString(""));
            return;
        }
        super.addMouseMotionListener(mouseMotionListener);
    }
    
    public BufferedImage getMonitorBuffer() {
        return this.scaleImage(this.gameBuffer, 200, 150);
    }
    
    public WrappedCanvas() {
        this.bufferWidth = 765;
        this.bufferHeight = 503;
        this.fallbackGraphics = new NullGraphics();
        this.ignoreStartupDelay = false;
        this.inputChecked = new AtomicBoolean(false);
        // Waits until the bot is loaded and the client has registered its listeners
        this.renderThread = new Thread(() -> {
            try {
                while (this.bot == null || !this.bot.isLoaded() || this.getMouseListeners().length < 1) {
                    Thread.sleep(100L);
                }
                this.checkInput();
            }
            catch (InterruptedException ex) {}
        });
        this.lastTabRepaintTime = 0L;
        this.lastPaintTime = -1L;
        this.bot = this.getBot();
        this.logger = this.bot.getLogger();
        this.gameBuffer = createBuffer(this.bufferWidth, this.bufferHeight, 1);
        this.frontBuffer = createBuffer(this.bufferWidth, this.bufferHeight, 1);
        this.tabBuffer = new BufferedImage(211, 124, 1);
        this.bot.setCanvas(this);
        this.setFocusTraversalKeysEnabled(false);
        this.renderThread.start();
        this.bot.getTabPanel().repaint();
    }
    
    public final int getMirrorFps() {
        if (FeatureFlags.scriptMirrorEnabled) {
            final Script script = (this.bot != null) ? this.bot.getScriptExecutor().getCurrent() : null;
            final int recommendedMirrorFps = (script != null) ? script.getRecommendedMirrorFps() : -1;
            if (recommendedMirrorFps != -1) {
                return recommendedMirrorFps;
            }
        }
        if (FeatureFlags.disableMirror) {
            return -1;
        }
        return FeatureFlags.defaultMirrorFps;
    }
    
    private BufferedImage scaleImage(final BufferedImage bufferedImage, final int n, final int n2) {
        final BufferedImage bufferedImage2 = new BufferedImage(n, n2, 2);
        final Graphics2D graphics2D;
        (graphics2D = bufferedImage2.createGraphics()).drawImage(bufferedImage.getScaledInstance(n, n2, 4), 0, 0, null);
        graphics2D.dispose();
        return bufferedImage2;
    }
    
    public BufferedImage getTabBuffer() {
        return this.tabBuffer;
    }
    
    private void throttleFrame() {
        if (!this.ignoreStartupDelay && BotApplication.getInstance().isRenderThrottled()) {
            try {
                Thread.sleep(40L);
            }
            catch (InterruptedException ex) {}
        }
    }
    
    public final int getMirrorReactionTime() {
        if (FeatureFlags.scriptMirrorEnabled) {
            final Script script = (this.bot != null) ? this.bot.getScriptExecutor().getCurrent() : null;
            final int recommendedMirrorReactionTime = (script != null) ? script.getRecommendedMirrorReactionTime() : -1;
            if (recommendedMirrorReactionTime != -1) {
                return recommendedMirrorReactionTime;
            }
        }
        if (FeatureFlags.disableMirror) {
            return -1;
        }
        return FeatureFlags.defaultMirrorReactionTime;
    }
    
    private void paintClient() {
        final Client client;
        if ((client = this.bot.getClient()) != null) {
            client.onPaint();
        }
    }
}
