/*
 * Lays out the toolbar above a container in which startBot places the bot's panel, with the
 * console below. The volatile flags record render and script-input choices, and ready is raised
 * once the window is shown.
 */
package org.cytador;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * The main window's content: the toolbar, the area that holds the bot's view, and the console.
 */
public class CanvasContext extends JPanel {

    /**
     * Set by BotApplication's constructor after the frame becomes visible; volatile for readers on
     * other threads.
     */
    public volatile boolean ready;

    private volatile boolean renderEnabled;

    private volatile boolean scriptInputEnabled;

    public final Container container = new JPanel(new BorderLayout());

    private final ToolbarControls toolbarControls = new ToolbarControls();

    private final Console console = new Console();

    public CanvasContext() {
        super(new BorderLayout());
        container.add(toolbarControls, BorderLayout.NORTH);
        add(container, BorderLayout.CENTER);
        add(console, BorderLayout.SOUTH);
    }

    public ToolbarControls getToolbarControls() {
        return toolbarControls;
    }

    public Console getConsole() {
        return console;
    }

    /** Shows the bot's panel in the game view area. */
    public void setBotPanel(Component panel) {
        // Places the panel in the centre, below the toolbar; validate lays the container out again
        // so that the panel appears.
        container.add(panel, BorderLayout.CENTER);
        container.validate();
    }

    public void setRenderEnabled(boolean renderEnabled) {
        this.renderEnabled = renderEnabled;
    }

    public void setScriptInputEnabled(boolean scriptInputEnabled) {
        this.scriptInputEnabled = scriptInputEnabled;
    }

    /**
     * These answers are fixed here: the mouse is not moved outside, the canvas may take focus, and
     * focus is never locked.
     */
    public boolean shouldMoveMouseOutside() {
        return false;
    }

    public boolean isCanvasFocusable() {
        return true;
    }

    public boolean isFocusLocked() {
        return false;
    }
}
