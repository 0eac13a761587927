package org.cytador.rs07.api;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.cytador.rs07.accessor.XItemNode;
import org.cytador.rs07.api.filter.ContainsNameFilter;
import org.cytador.rs07.api.filter.Filter;
import org.cytador.rs07.api.filter.IdFilter;
import org.cytador.rs07.api.filter.ItemListFilter;
import org.cytador.rs07.api.filter.NameFilter;
import org.cytador.rs07.api.model.Item;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.api.util.ItemContainer;
import org.cytador.rs07.api.util.NodeContainerUtilities;
import org.cytador.rs07.event.Event;
import org.cytador.rs07.input.focus.ClientFocusEventHandler;
import org.cytador.rs07.input.mouse.BotMouseListener;
import org.cytador.rs07.input.mouse.InventorySlotDestination;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.cytador.rs07.utility.ConditionalSleep;

/**
 * The Api class used for interfacing with the in-game inventory.
 */
public class Inventory extends ItemContainer {

    private static final int ITEM_STORAGE_HASH = 93;

    public static final int SIZE = 28;

    /* Preset container widget IDs: */

    public static final int BANK_WIDGET_ID = 15;
    public static final int GRAND_EXCHANGE_WIDGET_ID = 467;
    public static final int TRADING_WIDGET_ID = 336;
    public static final int SHOP_WIDGET_ID = 301;

    public static final int INVENTORY_WIDGET_ID = 149;

    private static final int[][] INVENTORY_WIDGET_PATHS = {
            {INVENTORY_WIDGET_ID, 0}, {BANK_WIDGET_ID, 3}, {SHOP_WIDGET_ID, 0}, {TRADING_WIDGET_ID, 0}, {GRAND_EXCHANGE_WIDGET_ID, 0}
    };

    @Override
    public void initializeModule() {
    }

    @Override
    public int getCapacity() {
       return SIZE;
    }

    @Override
    public int getInterfaceId() {
        RS2Widget inventoryWidget = findInventoryWidget();

        if (inventoryWidget != null) {
            return inventoryWidget.getRootId();
        } else {
            /* default to INVENTORY_WIDGET_ID */
            return INVENTORY_WIDGET_ID;
        }
    }

    @Override
    public int getInterfaceChildId() {
        RS2Widget inventoryWidget = findInventoryWidget();

        if (inventoryWidget != null) {
            return inventoryWidget.getSecondLevelId();
        } else {
            /* default to 0 */
            return 0;
        }
    }

    @Override
    public MouseDestination getMouseDestination(final int index) {
        return new InventorySlotDestination(bot, index);
    }

    /**
     * Counts the empty inventory slots
     *
     * @return the number of empty slots, or -1 if fewer than {@link #SIZE} slots were read
     */
    @Deprecated
    public int getEmptySlotCount() {
        Item[] items = getItems();
        if (items.length < SIZE) {
            return -1;
        }
        int emptySlots = 0;
        for (int i = 0; i < SIZE; i++) {
            if (items[i] == null) {
                emptySlots++;
            }
        }
        return emptySlots;
    }

    @SafeVarargs
    private final boolean dropMatching(final boolean reverse, final Filter<Item>... filters) {
        return execute(new Event() {
            @Override
            public int execute() throws InterruptedException {
                if(!Inventory.this.deselectItem())
                {
                    setFailed();
                    return 0;
                }
                final boolean shift = getSettings().isShiftDropActive();
                if(shift)
                    getKeyboard().pressKey(KeyEvent.VK_SHIFT);
                for (int slot = 0; slot < SIZE; slot++) {
                    Item item = inventory.getItemInSlot(slot);
                    if (item == null) {
                        continue;
                    }

                    boolean match = reverse;

                    for (Filter<Item> filter : filters) {
                        if (filter.match(item)) {
                            match = !match;
                            break;
                        }
                    }

                    if (match) {
                        if (Inventory.this.isItemSelected()) {
                            if(shift)
                                getKeyboard().releaseKey(KeyEvent.VK_SHIFT);
                            if(!Inventory.this.deselectItem())
                            {
                                setFailed();
                                return 0;
                            }
                            if(shift)
                                getKeyboard().pressKey(KeyEvent.VK_SHIFT);
                        }
                        if(shift)
                            Inventory.this.interact(slot);
                        else
                            Inventory.this.interact(slot, ClientFocusEventHandler.xorDecodeString(""));
                        sleep(gRandom(75, 25.0));
                    }
                }
                if(shift)
                    getKeyboard().releaseKey(KeyEvent.VK_SHIFT);
                setFinished();
                return 0;
            }
        }).hasFinished();
    }

    /**
     * Drops all items except that the predicates approve of.
     * This is a simplified alias of <code>dropAllExcept(new IdFilter(ids))</code>
     *
     * @param ids the item ids to not drop
     * @return <code>true</code> if all expected items were dropped
     * @see IdFilter
     * @see #dropAllExcept(Filter[])
     */
    public boolean dropAllExcept(int... ids) {
        return dropMatching(true, new IdFilter(ids));
    }

    /**
     * Drops all items except that the predicates approve of.
     * This is a simplified alias of <code>dropAllExcept(new NameFilter(names))</code>
     *
     * @param names the item names to not drop
     * @return <code>true</code> if all expected items were dropped
     * @see NameFilter
     * @see #dropAllExcept(Filter[])
     */
    public boolean dropAllExcept(String... names) {
        return dropMatching(true, new NameFilter(names));
    }

    /**
     * Drops all items with given ids
     * This is a simplified alias of <code>dropAll(new IdFilter(ids))</code>
     *
     * @param ids the item ids to drop
     * @return <code>true</code> if all expected items were dropped
     * @see IdFilter
     * @see #dropAll(Filter[])
     */
    public boolean dropAll(int... ids) {
        return dropMatching(false, new IdFilter(ids));
    }

    /**
     * Drops all items with given names
     * This is a simplified alias of <code>dropAll(new NameFilter(names))</code>
     *
     * @param names the item names to drop
     * @return <code>true</code> if all expected items were dropped
     * @see NameFilter
     * @see #dropAll(Filter[])
     */
    public boolean dropAll(String... names) {
        return dropMatching(false, new NameFilter(names));
    }

    @SafeVarargs
    public final boolean dropForFilter(final Filter<Item>... filters) {
        List<Item> filtered = filter(filters);

        if (filtered == null || filtered.isEmpty()) {
            return false;
        }

        return drop(filtered.get(0).getId());
    }

    public boolean dropForNameThatContains(String... names) {
        return dropForFilter(new ContainsNameFilter<>(names));
    }

    @SafeVarargs
    public final boolean dropAll(Filter<Item>... filters) {
        return dropMatching(false, filters);
    }

    /**
     * Drops all items except that the predicates approve of.
     *
     * @param filters the filters of the kind of items you do not what to drop
     * @return <code>true</code> if all expected items were dropped
     * @see Filter
     */
    @SafeVarargs
    public final boolean dropAllExcept(Filter<Item>... filters) {
        return dropMatching(true, filters);
    }

    public boolean dropAll() {
        return dropMatching(false, item -> true);
    }

    /**
     * Drops all items from inventory except items defined in list
     *
     * @param list to not drop
     * @return <code>true</code> if all expected items were dropped
     * @see #dropAllExcept(Filter...)
     */
    public boolean dropAllExcept(List<Item> list) {
        return dropAllExcept(new ItemListFilter(list));
    }

    /**
     * Drops all items defined in list. Does not affect other items.
     * This is a simplified alias of <code>dropAll(new ItemListFilter(list))</code>
     *
     * @param list the items to drop
     * @return <code>true</code> if all expected items were dropped
     * @see ItemListFilter
     * @see #dropAll(Filter[])
     */
    public boolean dropAll(List<Item> list) {
        return dropAll(new ItemListFilter(list));
    }

    public boolean isItemSelected() {
        return client.accessor.getSelectedItemState() == 1;
    }

    public int getSelectedItemIndex() {
        return isItemSelected() ? client.accessor.getSelectedItemIndex() : -1;
    }

    public String getSelectedItemName() {
        return isItemSelected() ? stripFormatting(client.accessor.getSelectedItemName()) : null;
    }

    public int getSelectedItemId() {
        return isItemSelected() ? client.accessor.getSelectedItemId() : -1;
    }

    @Override
    public Item[] getItems() {
        XItemNode inventoryNode = (XItemNode) NodeContainerUtilities.findNodeByHash(client.accessor.getItemStorage(), ITEM_STORAGE_HASH);
        if (inventoryNode == null) {
            return new Item[Inventory.SIZE];
        }
        Item[] inventory = new Item[Inventory.SIZE];
        int[] ids = inventoryNode.getIds();
        int[] amounts = inventoryNode.getAmounts();
        int interfaceId = getInterfaceId();
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            if (id >= 0) {
                inventory[i] = new Item(this, interfaceId, id, amounts[i]);
            }
        }
        return inventory;
    }

    public boolean drop(int... ids) {
        final boolean shift = getSettings().isShiftDropActive();
        if(shift)
            getKeyboard().pressKey(KeyEvent.VK_SHIFT);
        boolean drop;

        if (shift) {
            drop = interact(getSlot(ids));
        } else {
            drop =  interact(BotMouseListener.unscramble(""), ids);
        }

        if(shift)
            getKeyboard().releaseKey(KeyEvent.VK_SHIFT);

        return drop;
    }

    public boolean drop(String... names) {
        final boolean shift = getSettings().isShiftDropActive();
        if(shift)
            getKeyboard().pressKey(KeyEvent.VK_SHIFT);
        boolean drop;

        if (shift) {
            drop = interact(getSlot(names));
        } else {
            drop =  interact(ClientFocusEventHandler.xorDecodeString(""), names);
        }

        if(shift)
            getKeyboard().releaseKey(KeyEvent.VK_SHIFT);

        return drop;
    }

    private RS2Widget findInventoryWidget() {
        for (int[] path : INVENTORY_WIDGET_PATHS) {
            RS2Widget widget = widgets.get(path[0], path[1]);

            if (widget != null && widget.isVisible()) {
                return widget;
            }
        }

        return null;
    }

    public boolean deselectItem() {
        if (!isItemSelected()) {
            return true;
        }

        List<Integer> emptySlots = new ArrayList<>();

        Item[] items = inventory.getItems();
        for (int i = 0; i < items.length; i++) {
            Item item = items[i];
            if (item == null) {
                emptySlots.add(i);
            }
        }

        if (!emptySlots.isEmpty()) {
            int index = emptySlots.get(random(0, emptySlots.size() - 1));

            InventorySlotDestination removeDest = new InventorySlotDestination(bot, index);

            if (tabs.isOpen(Tab.INVENTORY) && mouse.click(removeDest)) {
                return new ConditionalSleep(2000, 50) {
                    @Override
                    public boolean condition() {
                        if (!isItemSelected()) {
                            return true;
                        }
                        return false;
                    }
                }.sleep();
            }
        }

        RS2Widget inventoryWidget = tabs.getTabWidget(Tab.INVENTORY);
        if (inventoryWidget.interact()) {
            return new ConditionalSleep(2000, 50) {
                @Override
                public boolean condition() {
                    if (!isItemSelected()) {
                        return true;
                    }
                    return false;
                }
            }.sleep();
        }

        return false;
    }

    public Rectangle getSlotBoundingBox(int slot) {

        final int col = slot % 4,
                row = slot / 4;

        int x;
        int y;

        RS2Widget parent = findInventoryWidget();
        if (parent != null && parent.isVisible()) {
            if (parent.getType() == 2) {
                x = parent.getAbsX() + (32 + parent.getInvSpritePaddingX()) * col;
                y = parent.getAbsY() + (32 + parent.getInvSpritePaddingY()) * row;
            } else {
                RS2Widget widget = parent.getChildWidget(slot);
                if (widget != null && widget.isVisible()) {
                    x = widget.getAbsX() - 1;
                    y = widget.getAbsY() - 1;
                } else {
                    x = 16 + (parent.getAbsX() + 42 * col);
                    y = 8 + (parent.getAbsY() + 36 * row);
                }
            }
        } else {
            if (display.isResizableMode()) {
                x = display.getScreenWidth() - 200 + col * 42;
                y = display.getScreenHeight() - 290 + row * 36;
            } else {
                x = 563 + col * 42;
                y = 213 + row * 36;
            }
        }

        return new Rectangle(x, y, 32, 32);
    }


    public boolean isEmptyExcept(int... ids) {
        return Arrays.stream(getItems()).filter(Objects::nonNull).allMatch(s -> s.idContains(ids));
    }

    public boolean isEmptyExcept(String... strings) {
        return Arrays.stream(getItems()).filter(Objects::nonNull).allMatch(s -> s.nameContains(strings));
    }
}
