/*
 * Parses command-line flags into a launch configuration, a hooks URL, optional account fields and
 * a list of script items. It then builds the main window on the Swing event thread. Only when both
 * the launch configuration and the hooks are given does it start a bot with them and any queued
 * scripts.
 */
package org.cytador;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.cytador.core.inject.hook.HookCollection;
import org.cytador.rs07.script.ScriptQueue;

/**
 * Starts the program: reads the command line and opens the main window.
 */
public class Boot {

    public enum OperatingSystem {
        WINDOWS, MAC, LINUX, JAGEX_LOADER_OS
    }

    public static OperatingSystem OS = detect();

    /**
     * Chooses the platform from the lowercased os.name property. A name containing win counts as
     * Windows, a name containing mac counts as Mac, and everything else counts as Linux.
     */
    private static OperatingSystem detect() {
        String name = System.getProperty("os.name").toLowerCase();
        if (name.contains("win")) {
            return OperatingSystem.WINDOWS;
        }
        return name.contains("mac") ? OperatingSystem.MAC : OperatingSystem.LINUX;
    }

    /**
     * {@code -launch URL -hooks URL [-account user:password[:pin]] [-script name[:parameters]]...}: without a launch
     * configuration and hooks the window opens with no bot; the scripts run one after another once the client is
     * loaded.
     */
    public static void main(String[] args) throws Exception {
        String launch = null;
        String hooks = null;
        String[] account = null;
        List<ScriptQueue.ScriptQueueItem> scripts = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                // Each flag consumes the argument that follows it, so a flag given last with no
                // value throws ArrayIndexOutOfBoundsException.
                case "-launch": launch = args[++i]; break;
                case "-hooks": hooks = args[++i]; break;
                case "-account": account = args[++i].split(":"); break;
                case "-script": {
                    // Splits at the first colon only, so parameters may themselves hold colons:
                    // myScript:a:b gives the name myScript and the parameters a:b.
                    String[] script = args[++i].split(":", 2);
                    scripts.add(new ScriptQueue.ScriptQueueItem(script[0], 0, false, script.length > 1 ? script[1] : null));
                    break;
                }
                // Any unknown flag aborts startup before the window is built.
                default: throw new IllegalArgumentException(args[i]);
            }
        }
        // invokeAndWait ensures the application instance exists before getInstance is called
        // below.
        SwingUtilities.invokeAndWait(BotApplication::new);
        if (launch != null && hooks != null) {
            BotApplication.getInstance().startBot(launch, new HookCollection(new URL(hooks)), account,
                    scripts.isEmpty() ? null : new ScriptQueue(scripts));
        }
    }
}
