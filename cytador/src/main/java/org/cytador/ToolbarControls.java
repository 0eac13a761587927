package org.cytador;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * The toolbar: Start, Pause, Stop and the name of the running script.
 */
public class ToolbarControls extends JToolBar {

    public final JButton startButton = new JButton("Start");

    public final JButton pauseButton = new JButton("Pause");

    public final JButton stopButton = new JButton("Stop");

    private final JLabel scriptName = new JLabel();

    public ToolbarControls() {
        setFloatable(false);
        pauseButton.setEnabled(false);
        stopButton.setEnabled(false);
        add(startButton);
        add(pauseButton);
        add(stopButton);
        addSeparator();
        add(scriptName);
    }

    public void setScriptName(String name) {
        scriptName.setText(name == null ? "" : name);
    }
}
