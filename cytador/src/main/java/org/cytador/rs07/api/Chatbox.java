/*
 * Checks the chat box state through interface 162. The panel child decides whether it is open and
 * the messages child whether messages are shown. open() clicks the chosen tab's button and waits
 * up to two seconds for the panel.
 */
package org.cytador.rs07.api;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.script.API;
import org.cytador.rs07.utility.ConditionalSleep2;

/**
 * Provides access to the in game chat box.
 */
public class Chatbox extends API {

    private static final int CHATBOX_ROOT = 162;
    private static final int PANEL_CHILD = 54;
    private static final int MESSAGES_CHILD = 55;

    public enum Tab {
        /**
         * Each tab stores its button's child id within interface 162.
         */
        ALL(4);

        private final int childId;

        Tab(int childId) {
            this.childId = childId;
        }
    }

    @Override
    public void initializeModule() {
    }

    public int getInterfaceId() {
        return CHATBOX_ROOT;
    }

    /**
     * @return true if the chat box panel is shown
     */
    public boolean isOpen() {
        return widgets.isVisible(CHATBOX_ROOT, PANEL_CHILD);
    }

    public boolean open(Tab tab) {
        RS2Widget button = widgets.get(CHATBOX_ROOT, tab.childId);
        // Stops early. A missing button or a failed interact returns false without waiting.
        return button != null && button.interact() && ConditionalSleep2.sleep(2000, this::isOpen);
    }

    /**
     * @return true if the chat messages are shown (a dialogue replaces them)
     */
    public boolean isVisible() {
        return widgets.isVisible(CHATBOX_ROOT, MESSAGES_CHILD);
    }
}
