/*
 * Holds a read-only text area of eight rows and eighty columns inside a scroll pane. The static
 * log method only writes to the global logger at debug level and does not touch the area itself.
 */
package org.cytador;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.cytador.utility.Logger;

/**
 * The log console under the game view: it shows the last lines of the global logger.
 */
public class Console extends JPanel {

    private final JTextArea textArea = new JTextArea(8, 80);

    public Console() {
        super(new BorderLayout());
        textArea.setEditable(false);
        add(new JScrollPane(textArea), BorderLayout.CENTER);
    }

    public static void log(String line) {
        Logger.GLOBAL_LOGGER.debug(line);
    }

    public JTextArea getTextArea() {
        return textArea;
    }
}
