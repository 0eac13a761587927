package org.cytador.rs07.api;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.script.API;

/**
 * Provides access to the players bank-space.
 */
public class Bank extends API {

    private static final int BANK_ROOT = 12;
    private static final int ITEM_CONTAINER_CHILD = 12;

    @Override
    public void initializeModule() {
    }

    public boolean isOpen() {
        RS2Widget container = getItemContainerWidget();
        return container != null && container.isVisible();
    }

    /**
     * @return the scrolling widget that holds the bank slots
     */
    public RS2Widget getItemContainerWidget() {
        return widgets.get(BANK_ROOT, ITEM_CONTAINER_CHILD);
    }

    public RS2Widget getSlotWidget(int slot) {
        RS2Widget container = getItemContainerWidget();
        return container != null ? container.getChildWidget(slot) : null;
    }
}
