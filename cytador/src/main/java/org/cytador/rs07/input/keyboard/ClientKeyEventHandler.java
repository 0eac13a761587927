package org.cytador.rs07.input.keyboard;

import java.applet.Applet;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.Semaphore;

import org.cytador.BotApplication;
import org.cytador.rs07.Bot;
import org.cytador.rs07.accessor.XClient;
import org.cytador.rs07.input.filter.KeyboardInputFilter;

public class ClientKeyEventHandler implements KeyListener {

    private final KeyboardInputFilter inputFilter;
    private XClient client;
    private Bot bot;

    private final Semaphore semaphore = new Semaphore(1);

    private boolean shiftDown;

    public void generateBotKeyEvent(int id, long when, int modifiers, int keyCode, char keyChar) {
        generateBotKeyEvent(id, when, modifiers, keyCode, keyChar, KeyEvent.KEY_LOCATION_UNKNOWN, true);
    }

    private void handleKeyEvent(KeyEvent event) {
        generateBotKeyEvent(event.getID(), event.getWhen(), event.getModifiers(), event.getKeyCode(), event.getKeyChar(), event.getKeyLocation(), false);
    }

    public ClientKeyEventHandler(XClient client) {
        inputFilter = new KeyboardInputFilter();
        this.client = client;
        this.bot = client.getBot();
    }

    @Override
    public void keyPressed(KeyEvent e) {
        handleKeyEvent(e);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        handleKeyEvent(e);
    }

    @Override
    public void keyTyped(KeyEvent e) {
        handleKeyEvent(e);
    }

    public void generateBotKeyEvent(int id, long when, int modifiers, int keyCode, char keyChar, int keyLocation, boolean fromSafeBot) {
        if(id == KeyEvent.KEY_TYPED) {
            keyCode = 0;
            keyLocation = KeyEvent.KEY_LOCATION_UNKNOWN;
        }

        KeyEvent botEvent;
        if(fromSafeBot) {
            botEvent = new BotKeyEvent((Applet) client, id, when, modifiers, keyCode, keyChar, keyLocation);
        } else {
            botEvent = new KeyEvent((Applet)client, id, when, modifiers, keyCode, keyChar, keyLocation);
        }

        if(keyCode == KeyEvent.VK_SHIFT) {
            if(id == KeyEvent.KEY_PRESSED) {
                shiftDown = true;
            } else if(id == KeyEvent.KEY_RELEASED) {
                shiftDown = false;
            }
        }

        if(!fromSafeBot) {
            for(KeyListener keyListener : bot.getKeyListeners()) {
                if(id == KeyEvent.KEY_PRESSED) {
                    keyListener.keyPressed(botEvent);
                } else if(id == KeyEvent.KEY_RELEASED) {
                    keyListener.keyReleased(botEvent);
                } else if(id == KeyEvent.KEY_TYPED) {
                    keyListener.keyTyped(botEvent);
                }
            }
        }

        //Don't send events when our focus lock is on
        if(!fromSafeBot && BotApplication.getInstance().getCanvasContext().isFocusLocked()) {
            return;
        }

        if(!botEvent.isConsumed() && inputFilter.checkCanSendEvent(botEvent)) {
            KeyListener keyListener = (KeyListener)client.getKeyListener();
            bot.getFocusEventHandler().checkFocus();

            if(id == KeyEvent.KEY_PRESSED) {
                keyListener.keyPressed(botEvent);
            } else if(id == KeyEvent.KEY_RELEASED) {
                keyListener.keyReleased(botEvent);
            } else if(id == KeyEvent.KEY_TYPED) {
                keyListener.keyTyped(botEvent);
            }

            botEvent.consume();
        }
    }

    public boolean isShiftDown() {
        return shiftDown;
    }

    public Semaphore getSemaphore() {
        return semaphore;
    }
}
