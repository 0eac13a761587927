/*
 * Grand exchange module. It counts as open whenever root widget 465 is visible.
 */
package org.cytador.rs07.api;

import org.cytador.rs07.script.API;

/**
 * Provides access to the grand exchange.
 */
public class GrandExchange extends API {

    private static final int GRAND_EXCHANGE_ROOT = 465;

    @Override
    public void initializeModule() {
    }

    public boolean isOpen() {
        return widgets.isVisible(GRAND_EXCHANGE_ROOT);
    }
}
