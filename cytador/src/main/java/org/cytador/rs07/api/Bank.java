/*
 * Reads and opens the bank through widgets. The container widget at (12, 12) is both the open test
 * and the source of the slot widgets. Each child slot becomes an Item at the same index, or null
 * when the slot is empty. open() returns at once if the container is visible. Otherwise it runs
 * OpenSleep, which clicks a matching widget in interface 14 and then waits on OpenedSleep,
 * repeating until the bank shows or five seconds pass.
 */
package org.cytador.rs07.api;

import org.cytador.rs07.api.model.Item;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Spells;
import org.cytador.rs07.api.util.ItemContainer;
import org.cytador.rs07.input.mouse.BankSlotDestination;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.cytador.rs07.input.mouse.RectangleDestination;
import org.cytador.rs07.utility.ConditionalSleep;

/**
 * Provides access to the players bank-space.
 */
public class Bank extends ItemContainer {

    /**
     * Root id of the bank interface. It is also returned by getInterfaceId and passed to every
     * Item built here.
     */
    private static final int BANK_ROOT = 12;
    private static final int ITEM_CONTAINER_CHILD = 12;

    @Override
    public void initializeModule() {
    }

    public boolean isOpen() {
        RS2Widget container = getItemContainerWidget();
        // Null means the widget is not loaded, so the bank counts as closed. A loaded but hidden
        // container also counts as closed.
        return container != null && container.isVisible();
    }

    /**
     * Opens the bank from interface 14, waiting up to five seconds.
     */
    public boolean open() {
        return isOpen() || new OpenSleep(this, 5000).sleep();
    }

    /**
     * @return the scrolling widget that holds the bank slots
     */
    public RS2Widget getItemContainerWidget() {
        return widgets.get(BANK_ROOT, ITEM_CONTAINER_CHILD);
    }

    public RS2Widget getSlotWidget(int slot) {
        RS2Widget container = getItemContainerWidget();
        // Returns null instead of throwing when the container is absent.
        return container != null ? container.getChildWidget(slot) : null;
    }

    @Override
    public Item[] getItems() {
        RS2Widget container = getItemContainerWidget();
        RS2Widget[] slots = container != null ? container.getChildWidgets() : null;
        // The array is as long as the number of child slots. An empty slot keeps a null entry
        // instead of being skipped. For example, children with item ids 5, -1 and 7 give [Item,
        // null, Item].
        Item[] items = new Item[slots != null ? slots.length : 0];
        for (int i = 0; i < items.length; i++) {
            if (slots[i] != null && slots[i].getItemId() >= 0) {
                items[i] = new Item(this, BANK_ROOT, slots[i].getItemId(), slots[i].getItemAmount());
            }
        }
        return items;
    }

    @Override
    public int getInterfaceId() {
        return BANK_ROOT;
    }

    @Override
    public int getInterfaceChildId() {
        return ITEM_CONTAINER_CHILD;
    }

    @Override
    public MouseDestination getMouseDestination(int slot) {
        return new BankSlotDestination(bot, slot);
    }

    public static class OpenSleep extends ConditionalSleep {
        public final Bank bank;

        public OpenSleep(Bank bank, int timeout) {
            super(timeout);
            this.bank = bank;
        }

        @Override
        public boolean condition() {
            // While the bank is closed, click the visible widget in interface 14 and wait for the bank to open
            if (!bank.isOpen()) {
                // Looks up a widget in interface 14 by its text. A null or hidden result skips the
                // click, and the condition simply reports the bank as still closed.
                RS2Widget w = bank.widgets.getWidgetContainingText(14, Spells.decodeString(""));

                if (w != null && w.isVisible()) {
                    bank.mouse.click(new RectangleDestination(bank.bot, w.getBounds()));

                    // Waits up to two seconds after the click, so the next check of the outer
                    // condition does not click again before the bank has had time to appear.
                    new OpenedSleep(this, 2000).sleep();
                }

            }
            // Checked again after the click. A false result lets the outer ConditionalSleep call
            // this method again until its timeout runs out.
            return bank.isOpen();
        }
    }

    public static class OpenedSleep extends ConditionalSleep {
        public final OpenSleep outer;

        public OpenedSleep(OpenSleep outer, int timeout) {
            super(timeout);
            this.outer = outer;
        }

        @Override
        public boolean condition() {
            // Only polls. It never clicks, so it cannot issue extra clicks while it waits.
            return outer.bank.isOpen();
        }
    }
}
