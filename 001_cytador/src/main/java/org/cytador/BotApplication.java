package org.cytador;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The desktop application: its main window and the bot it hosts.
 */
public class BotApplication {

    private static volatile BotApplication instance;

    private final JFrame mainFrame = new JFrame();

    private final CanvasContext canvasContext = new CanvasContext();

    public BotApplication() {
        instance = this;
        mainFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        mainFrame.setContentPane(canvasContext);
        mainFrame.pack();
        mainFrame.setLocationRelativeTo(null);
        mainFrame.setVisible(true);
    }

    public static BotApplication getInstance() {
        return instance;
    }

    public CanvasContext getCanvasContext() {
        return canvasContext;
    }

    public boolean isVip() {
        return false;
    }
}
