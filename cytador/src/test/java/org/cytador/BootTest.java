package org.cytador;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.cytador.utility.Logger;
import org.junit.jupiter.api.Test;

class BootTest {

    @Test
    void mainOpensTheWindowAndTheConsoleShowsGlobalLogLines() throws Exception {
        Boot.main(new String[0]);
        BotApplication application = BotApplication.getInstance();
        assertNotNull(application);
        assertTrue(application.getCanvasContext().isShowing());

        Logger.GLOBAL_LOGGER.info("hello");
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(application.getCanvasContext().getConsole().getTextArea().getText().contains("hello"));
    }
}
