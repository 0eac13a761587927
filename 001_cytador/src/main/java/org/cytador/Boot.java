package org.cytador;

import javax.swing.SwingUtilities;

/**
 * Starts the program: reads the command line and opens the main window.
 */
public class Boot {

    public enum OperatingSystem {
        WINDOWS, MAC, LINUX, JAGEX_LOADER_OS
    }

    public static OperatingSystem OS = detect();

    private static OperatingSystem detect() {
        String name = System.getProperty("os.name").toLowerCase();
        if (name.contains("win")) {
            return OperatingSystem.WINDOWS;
        }
        return name.contains("mac") ? OperatingSystem.MAC : OperatingSystem.LINUX;
    }

    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(BotApplication::new);
    }
}
