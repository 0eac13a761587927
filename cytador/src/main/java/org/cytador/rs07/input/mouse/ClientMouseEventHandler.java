package org.cytador.rs07.input.mouse;

import java.applet.Applet;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.cytador.BotApplication;
import org.cytador.rs07.Bot;
import org.cytador.rs07.accessor.XClient;
import org.cytador.rs07.input.mouse.awt.BotMouseEvent;

public class ClientMouseEventHandler implements MouseListener, MouseMotionListener, MouseWheelListener {

    private XClient client;
    private Bot bot;
    private final Semaphore semaphore = new Semaphore(1);

    private Set<MouseWheelListener> mouseWheelListeners = new HashSet<MouseWheelListener>();

    /**
     * Collects the mouse wheel listeners registered on the canvas so they receive wheel events from this handler.
     */
    public void setMouseWheelListeners() {
        mouseWheelListeners.addAll(Arrays.asList(bot.getCanvas().getMouseWheelListeners()));
    }

    public ClientMouseEventHandler(XClient client) {
        this.client = client;
        this.bot = client.getBot();
    }

    private void handleMouseEvent(final java.awt.event.MouseEvent e) {
        generateBotMouseEvent(e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton(), false);
    }

    public Semaphore getSemaphore() {
        return semaphore;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        handleMouseEvent(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        handleMouseEvent(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        handleMouseEvent(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        handleMouseEvent(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        handleMouseEvent(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        handleMouseEvent(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        handleMouseEvent(e);
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        generateBotMouseEvent(e.getID(), e.getWhen(), e.getModifiers(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getScrollType(), e.getScrollAmount(), e.getWheelRotation(), false);
    }

    /**
     * 1) the bot's listeners get non-bot events first
     * 2) then the client's listener, unless the event was consumed
     */
    public void generateBotMouseEvent(int id, long when, int modifiers, int x, int y, int clickCount, boolean popupTrigger, int button, boolean botEvent) {
        MouseEvent e = botEvent ? new BotMouseEvent((Applet) client, id, when, modifiers, x, y, clickCount, popupTrigger, button) : new MouseEvent((Applet) client, id, when, modifiers, x, y, clickCount, popupTrigger, button);
        if (!botEvent) {
            for (MouseListener listener : bot.getMouseListeners()) {
                if (id == MouseEvent.MOUSE_PRESSED) {
                    listener.mousePressed(e);
                } else if (id == MouseEvent.MOUSE_RELEASED) {
                    listener.mouseReleased(e);
                } else if (id == MouseEvent.MOUSE_CLICKED) {
                    listener.mouseClicked(e);
                } else if (listener instanceof MouseMotionListener && id == MouseEvent.MOUSE_DRAGGED) {
                    ((MouseMotionListener) listener).mouseDragged(e);
                } else if (id == MouseEvent.MOUSE_ENTERED) {
                    listener.mouseEntered(e);
                } else if (id == MouseEvent.MOUSE_EXITED) {
                    listener.mouseExited(e);
                } else if (listener instanceof MouseMotionListener && id == MouseEvent.MOUSE_MOVED) {
                    ((MouseMotionListener) listener).mouseMoved(e);
                }
            }
        }

        // Non-bot events only reach the client while user input is not blocked.
        if ((botEvent || !BotApplication.getInstance().getSettings().isInputBlocked())) {
            if (!e.isConsumed()) {
                MouseListener mouseListener = (MouseListener) client.getMouseListener();
                bot.getFocusEventHandler().checkFocus();
                if (id == MouseEvent.MOUSE_PRESSED) {
                    mouseListener.mousePressed(e);
                } else if (id == MouseEvent.MOUSE_RELEASED) {
                    mouseListener.mouseReleased(e);
                } else if (id == MouseEvent.MOUSE_CLICKED) {
                    mouseListener.mouseClicked(e);
                } else if (id == MouseEvent.MOUSE_DRAGGED) {
                    ((MouseMotionListener) mouseListener).mouseDragged(e);
                } else if (id == MouseEvent.MOUSE_ENTERED) {
                    mouseListener.mouseEntered(e);
                } else if (id == MouseEvent.MOUSE_EXITED) {
                    mouseListener.mouseExited(e);
                } else if (id == MouseEvent.MOUSE_MOVED) {
                    ((MouseMotionListener) mouseListener).mouseMoved(e);
                }
                e.consume();
            }
        }
    }

    /**
     * 1) the canvas wheel listeners get the event first
     * 2) then the bot's listeners, for non-bot events
     */
    public void generateBotMouseEvent(int id, long when, int modifiers, int x, int y, int clickCount, boolean popupTrigger, int scrollType, int scrollAmount, int wheelRotation, boolean botEvent) {
        bot.getFocusEventHandler().checkFocus();
        MouseWheelEvent event = botEvent ? new BotMouseWheelEvent((Applet) client, id, when, modifiers, x, y, clickCount, popupTrigger, scrollType, scrollAmount, wheelRotation) : new MouseWheelEvent((Applet) client, id, when, modifiers, x, y, clickCount, popupTrigger, scrollType, scrollAmount, wheelRotation);
        if ((botEvent || !BotApplication.getInstance().getSettings().isInputBlocked())) {
            for (MouseWheelListener listener : mouseWheelListeners) {
                if (!event.isConsumed()) {
                    listener.mouseWheelMoved(event);
                }
            }
        }
        if (!botEvent) {
            for (MouseListener listener : bot.getMouseListeners()) {
                if (listener instanceof MouseWheelListener && !event.isConsumed()) {
                    ((MouseWheelListener) listener).mouseWheelMoved(event);
                }
            }
        }
    }


}
