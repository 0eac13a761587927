package org.cytador;

import java.net.URL;

import javax.swing.SwingUtilities;

import org.cytador.core.inject.hook.HookCollection;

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

    /**
     * {@code -launch URL -hooks URL [-account user:password[:pin]]}: without a launch configuration and
     * hooks the window opens with no bot.
     */
    public static void main(String[] args) throws Exception {
        String launch = null;
        String hooks = null;
        String[] account = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "-launch": launch = args[++i]; break;
                case "-hooks": hooks = args[++i]; break;
                case "-account": account = args[++i].split(":"); break;
                default: throw new IllegalArgumentException(args[i]);
            }
        }
        SwingUtilities.invokeAndWait(BotApplication::new);
        if (launch != null && hooks != null) {
            BotApplication.getInstance().startBot(launch, new HookCollection(new URL(hooks)), account);
        }
    }
}
