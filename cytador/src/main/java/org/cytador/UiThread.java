package org.cytador;

import javax.swing.SwingUtilities;

public final class UiThread {

    private UiThread() {
    }

    public static void runLater(Runnable task) {
        SwingUtilities.invokeLater(task);
    }
}
