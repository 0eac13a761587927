package org.cytador.rs07.canvas;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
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
    private static final int maxHeight = 2160;
    public Thread inputCheckThread;
    public BufferedImage frontBuffer;
    private long lastPaintTime;
    private boolean ignoreRenderThrottle;
    private static final int defaultWidth = 765;
    private static final int defaultHeight = 503;
    public int bufferHeight;
    private AtomicBoolean inputChecked;
    public BufferedImage gameBuffer;
    public Logger logger;
    public BufferedImage tabBuffer;
    public Graphics fallbackGraphics;
    private static final int maxWidth = 5760;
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
        this.ignoreRenderThrottle = true;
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
        for (int length = (focusListeners = this.getFocusListeners()).length, i = 0; i < length; ++i) {
            this.removeFocusListener(focusListeners[i]);
        }
        HierarchyListener[] hierarchyListeners;
        for (int length = (hierarchyListeners = this.getHierarchyListeners()).length, i = 0; i < length; ++i) {
            this.removeHierarchyListener(hierarchyListeners[i]);
        }
        KeyListener[] keyListeners;
        for (int length = (keyListeners = this.getKeyListeners()).length, i = 0; i < length; ++i) {
            this.removeKeyListener(keyListeners[i]);
        }
        MouseListener[] mouseListeners;
        for (int length = (mouseListeners = this.getMouseListeners()).length, i = 0; i < length; ++i) {
            this.removeMouseListener(mouseListeners[i]);
        }
        HierarchyBoundsListener[] hierarchyBoundsListeners;
        for (int length = (hierarchyBoundsListeners = this.getHierarchyBoundsListeners()).length, i = 0; i < length; ++i) {
            this.removeHierarchyBoundsListener(hierarchyBoundsListeners[i]);
        }
        InputMethodListener[] inputMethodListeners;
        for (int length = (inputMethodListeners = this.getInputMethodListeners()).length, i = 0; i < length; ++i) {
            this.removeInputMethodListener(inputMethodListeners[i]);
        }
        MouseMotionListener[] mouseMotionListeners;
        for (int length = (mouseMotionListeners = this.getMouseMotionListeners()).length, i = 0; i < length; ++i) {
            this.removeMouseMotionListener(mouseMotionListeners[i]);
        }
        MouseWheelListener[] mouseWheelListeners;
        for (int length = (mouseWheelListeners = this.getMouseWheelListeners()).length, i = 0; i < length; ++i) {
            this.removeMouseWheelListener(mouseWheelListeners[i]);
        }
        PropertyChangeListener[] propertyChangeListeners;
        for (int length = (propertyChangeListeners = this.getPropertyChangeListeners()).length, i = 0; i < length; ++i) {
            this.removePropertyChangeListener(propertyChangeListeners[i]);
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
            final XNPC npc;
            if ((npc = localNpcs[i]) != null) {
                final int[] walkingQueueX = npc.getWalkingQueueX();
                final int[] walkingQueueY = npc.getWalkingQueueY();
                if (walkingQueueX != null && walkingQueueY != null && npc.getDefinition() != null) {
                    final int x = this.bot.getClient().accessor.getMapBaseX() + walkingQueueX[0];
                    final int y = this.bot.getClient().accessor.getMapBaseY() + walkingQueueY[0];
                    final int plane = this.bot.getClient().accessor.getPlane();
                    Console.log(new StringBuilder().insert(0, KeyboardInputFilter.xorDecodeString("")).append(this.bot.getClient().accessor.getCurrentWorld()).append(BotKeyListener.xorDecodeString("")).append(i).append(KeyboardInputFilter.xorDecodeString("")).append(npc.getDefinition().getId()).append(BotKeyListener.xorDecodeString("")).append(x).append(KeyboardInputFilter.xorDecodeString("")).append(y).append(BotKeyListener.xorDecodeString("")).append(plane).toString());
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
    
    public static BufferedImage createBuffer(final int width, final int height, final int transparency) {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width, height, transparency);
    }
    
    @Override
    public Graphics getGraphics() {
        if (!this.bot.isLoaded()) {
            return this.fallbackGraphics;
        }
        try {
            this.throttleFrame();
            this.paintClient();
            final int isCurrentBot = (BotApplication.getInstance().getBotManager().getCurrentBot() == this.bot) ? 1 : 0;
            // The tab preview is refreshed at most every 100 ms
            final int tabPreviewDue = (!BotApplication.getInstance().isMinimized() && BotApplication.getInstance().getMainFrame().getSidePanel().getTabPreview().isVisible() && System.currentTimeMillis() - this.lastTabRepaintTime >= 100L) ? 1 : 0;
            if (isCurrentBot != 0 || tabPreviewDue != 0) {
                this.paintFrame();
                if (tabPreviewDue != 0) {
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
    public void setLocation(final int x, final int y) {
        super.setLocation(x, super.getY());
    }
    
    private void paintFrame() {
        if (this.gameBuffer.getWidth() != this.getWidth() || this.gameBuffer.getHeight() != this.getHeight()) {
            this.bufferWidth = this.getWidth();
            this.bufferHeight = this.getHeight();
            this.gameBuffer = createBuffer(this.bufferWidth, this.bufferHeight, Transparency.OPAQUE);
            this.frontBuffer = createBuffer(this.bufferWidth, this.bufferHeight, Transparency.OPAQUE);
        }
        final Graphics2D graphics2D;
        (graphics2D = this.frontBuffer.createGraphics()).drawImage(this.gameBuffer, 0, 0, null);
        if (!BotApplication.getInstance().isPaintingDisabled()) {
            if (this.uiFont == null) {
                this.uiFont = new Font(BotKeyListener.xorDecodeString(""), Font.BOLD, 12);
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
        this.bufferWidth = defaultWidth;
        this.bufferHeight = defaultHeight;
        this.fallbackGraphics = new NullGraphics();
        this.ignoreRenderThrottle = false;
        this.inputChecked = new AtomicBoolean(false);
        // Waits until the bot is loaded and the client has registered its listeners
        this.inputCheckThread = new Thread(() -> {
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
        this.gameBuffer = createBuffer(this.bufferWidth, this.bufferHeight, Transparency.OPAQUE);
        this.frontBuffer = createBuffer(this.bufferWidth, this.bufferHeight, Transparency.OPAQUE);
        this.tabBuffer = new BufferedImage(211, 124, BufferedImage.TYPE_INT_RGB);
        this.bot.setCanvas(this);
        this.setFocusTraversalKeysEnabled(false);
        this.inputCheckThread.start();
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
    
    private BufferedImage scaleImage(final BufferedImage image, final int width, final int height) {
        final BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D graphics2D;
        (graphics2D = scaled.createGraphics()).drawImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
        graphics2D.dispose();
        return scaled;
    }
    
    public BufferedImage getTabBuffer() {
        return this.tabBuffer;
    }
    
    private void throttleFrame() {
        if (!this.ignoreRenderThrottle && BotApplication.getInstance().isRenderThrottled()) {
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
