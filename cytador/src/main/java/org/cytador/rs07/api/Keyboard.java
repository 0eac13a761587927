package org.cytador.rs07.api;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.cytador.rs07.input.keyboard.ContinualTypeKeyEvent;
import org.cytador.rs07.input.keyboard.TypeKeyEvent;
import org.cytador.rs07.input.keyboard.TypeStringEvent;
import org.cytador.rs07.script.API;
import org.cytador.rs07.utility.Condition;

/**
 * The keyboard api class, used for typing/pressing keyboard keys.
 */
public class Keyboard extends API {

    @Override
    public void initializeModule() {
    }

    /**
     * Gets the current active key listener
     * @return current key listener
     */
    public KeyListener getKeyListener() {
        return (KeyListener) client.accessor.getKeyListener();
    }

    /**
     * Types a key once with random timings and the given modifiers.
     *
     * @param c     key to type
     * @param mods  key modifiers
     * @return <tt>true</tt> if the key was typed
     */
    public final boolean typeKey(final char c, final int mods) {
        return typeKey(c, mods, getTypingDelay(), false);
    }

    /**
     * Types a key once with random timings.
     *
     * @param c key to type
     * @return <tt>true</tt> if the key was typed
     */
    public final boolean typeKey(final char c) {
        return typeKey(c, 0, getTypingDelay(), false);
    }

    /**
     * Types a key once
     *
     * @param key   key to type
     * @param mods  key modifiers
     * @param time  the time the key is held
     * @param enter true to press enter afterwards
     * @return <tt>true</tt> if the key was typed
     */
    public final boolean typeKey(final char key, final int mods, final int time, final boolean enter) {
        return execute(new TypeKeyEvent(key, mods, time, enter)).hasFinished();
    }

    /**
     * Picks a random typing delay, capped at 450 milliseconds.
     *
     * @return the delay in milliseconds
     */
    private int getTypingDelay() {
        int delay = 20 + gRandom(100, 30.0);
        return Math.min(delay, 450);
    }

    /**
     * Types a key once with random timings and the given modifiers.
     *
     * @param c     key to type
     * @param mods  key modifiers
     * @param enter true to press enter afterwards
     * @return <tt>true</tt> if the key was typed
     */
    public final boolean typeKey(char c, int mods, boolean enter) {
        return typeKey(c, mods, getTypingDelay(), enter);
    }

    /**
     * Types a key continually for as long as specified by the condition
     *
     * @param key       key to type
     * @param condition the condition to keep typing for
     * @return <tt>true</tt> if the key was typed
     */
    public final boolean typeKey(char key, Condition condition) {
        return typeContinualKey(key, 0, false, condition);
    }

    /**
     * Types a key continually for as long as specified by the condition
     *
     * @param key       key to type
     * @param mods      key modifiers
     * @param condition the condition to keep typing for
     * @return <tt>true</tt> if the key was typed
     */
    public final boolean typeContinualKey(char key, int mods, Condition condition) {
        return typeContinualKey(key, mods, false, condition);
    }

    /**
     * Types a key continually for as long as specified by the condition
     *
     * @param key         key to type
     * @param mods        key modifiers
     * @param enter       true to press enter afterwards
     * @param condition   the condition to keep typing for
     * @return <tt>true</tt> if the key was typed
     */
    public final boolean typeContinualKey(final char key, final int mods, final boolean enter, final Condition condition) {
        return execute(new ContinualTypeKeyEvent(key, mods, enter, condition)).hasFinished();
    }

    /**
     * Presses and releases the enter key
     */
    public void typeEnter() {
        final long when = System.currentTimeMillis();
        bot.getKeyEventHandler().generateBotKeyEvent(KeyEvent.KEY_PRESSED, when, 0, KeyEvent.VK_ENTER, '\n', KeyEvent.KEY_LOCATION_STANDARD, true);
        bot.getKeyEventHandler().generateBotKeyEvent(KeyEvent.KEY_TYPED, when, 0, KeyEvent.VK_UNDEFINED, '\n', KeyEvent.KEY_LOCATION_STANDARD, true);
        try {
            sleep(random(50, 80));
        } catch (InterruptedException e) {
        }
        bot.getKeyEventHandler().generateBotKeyEvent(KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n', KeyEvent.KEY_LOCATION_STANDARD, true);
    }

    public void typeEscape() {
        final long when = System.currentTimeMillis();
        bot.getKeyEventHandler().generateBotKeyEvent(KeyEvent.KEY_PRESSED, when, 0, KeyEvent.VK_ESCAPE, '\u001B', KeyEvent.KEY_LOCATION_STANDARD, true);
        bot.getKeyEventHandler().generateBotKeyEvent(KeyEvent.KEY_TYPED, when, 0, KeyEvent.VK_UNDEFINED, '\u001B', KeyEvent.KEY_LOCATION_STANDARD, true);
        try {
            sleep(random(50, 80));
        } catch (InterruptedException ignored) {
        }
        bot.getKeyEventHandler().generateBotKeyEvent(KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, '\u001B', KeyEvent.KEY_LOCATION_STANDARD, true);
    }

    /**
     * Types the specified string and presses enter afterwards
     *
     * @param string   the string to type
     * @return true if the string was entirely typed
     */
    public final boolean typeString(String string) {
        return typeString(string, true);
    }

    /**
     * Types the specified string
     *
     * @param string   the string to type
     * @param enter    true to press enter afterwards
     * @return true if the string was entirely typed
     */
    public final boolean typeString(String string, boolean enter) {
        return execute(new TypeStringEvent(string, enter)).hasFinished();
    }

    /**
     * Can be used to press a key, which will be held until released by a releaseKey call
     *
     * @param keyCode the key to press
     */
    public void pressKey(int keyCode) {
        bot.getKeyEventHandler().generateBotKeyEvent(KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED, KeyEvent.KEY_LOCATION_STANDARD, true);
    }

    /**
     * Presses and releases a function key (F1 to F12)
     *
     * @param key the function key code
     * @return true if the key is a function key and was typed
     */
    public boolean typeFKey(int key){
        if(key >= KeyEvent.VK_F1 && key <= KeyEvent.VK_F12){
            pressKey(key);
            try {
                sleep(random(50, 80));
            } catch (InterruptedException ignored) {
            }
            releaseKey(key);
            return true;
        }
        return false;
    }
    /**
     * Releases a key by the given Key
     *
     * @param keyCode the key to release
     */
    public void releaseKey(int keyCode) {
        bot.getKeyEventHandler().generateBotKeyEvent(KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED, KeyEvent.KEY_LOCATION_STANDARD, true);
    }

}
