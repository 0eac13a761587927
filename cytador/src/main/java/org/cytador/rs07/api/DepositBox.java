package org.cytador.rs07.api;

import java.util.List;

import org.cytador.rs07.accessor.XItemNode;
import org.cytador.rs07.api.filter.ActionFilter;
import org.cytador.rs07.api.filter.Filter;
import org.cytador.rs07.api.filter.IdFilter;
import org.cytador.rs07.api.filter.NameFilter;
import org.cytador.rs07.api.model.Item;
import org.cytador.rs07.api.model.Model;
import org.cytador.rs07.api.model.RS2Object;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Spells;
import org.cytador.rs07.api.util.CachedWidget;
import org.cytador.rs07.api.util.ItemContainer;
import org.cytador.rs07.api.util.NodeContainerUtilities;
import org.cytador.rs07.canvas.WrappedCanvas;
import org.cytador.rs07.event.Event;
import org.cytador.rs07.event.InteractionEvent;
import org.cytador.rs07.input.keyboard.TypeStringEvent;
import org.cytador.rs07.input.mouse.DepositBoxSlotDestination;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.utility.ConditionalLoop;
import org.cytador.rs07.utility.ConditionalSleep;

public class DepositBox extends ItemContainer {

    private static final int itemStorageHash = 93;

    private CachedWidget depositAllButton;

    public static final int STORE_1 = 1;
    public static final int SIZE = 28;
    private CachedWidget depositWornItemsButton, parent;
    public static final int STORE_ALL = 0;
    public static final int STORE_5 = 5;
    public static final int STORE_10 = 10;
    private CachedWidget slotsParent;

    private RS2Widget getDepositAllButton() {
        if (!isContainerVisible()) {
            return null;
        }
        if (!this.depositAllButton.initialized() && !this.depositAllButton.cache()) {
            return null;
        }
        return this.depositAllButton.getWidget();
    }

    public boolean depositAll(int... ids) {
        return this.depositAll(new IdFilter(ids));
    }

    @SafeVarargs
    public final boolean depositAll(final Filter<Item>... filters) {
        if (!isOpen()) {
            return false;
        }

        final List<Item> filtered = filter(filters);
        if (filtered.isEmpty()) return true;

        if (onlyContains(filters)) {
            return this.depositAll();
        }
        return new ConditionalLoop(this.bot, 5) {

            @Override
            public int loop() {
                for (int i = 0; i < filtered.size(); i++) {
                    Item item = filtered.get(i);
                    int index = getSlot(item);
                    if (item != null && index != -1) {
                        InteractionEvent e = new InteractionEvent(new DepositBoxSlotDestination(DepositBox.this.bot, index), WrappedCanvas.decodeString(""));
                        e.setName(item.getName());
                        if (!DepositBox.this.execute(e).hasFinished()) {
                            // retry in the loop's next pass
                            break;
                        }
                        new ConditionalSleep(1000) {

                            @Override
                            public boolean condition() {
                                if (!DepositBox.this.contains(new int[] {item.getId()})) {
                                    return true;
                                }
                                return false;
                            }
                        }.sleep();
                    }
                }
                return MethodProvider.gRandom(300, 150.0);
            }

            @Override
            public boolean condition() {
                return DepositBox.this.contains(filtered);
            }
        }.start().getResult();
    }

    private boolean depositFilterAmount(Filter<Item> filter, final int amount) {
        if (!this.isOpen()) {
            return false;
        }
        final List<Item> items = this.filter(filter);
        if (items.size() == 0) {
            return true;
        }
        if (this.getAmount(new int[]{items.get(0).getId()}) <= amount) {
            if (this.onlyContains(filter)) {
                return this.depositAll();
            }
            return this.depositAll(items.get(0).getId());
        }
        final long preAmount = this.getAmount(new int[]{items.get(0).getId()});
        boolean custom = false;
        int useAmount = preAmount > amount || amount == 1 ? amount : 0;
        String actionString;
        switch (useAmount) {
            case STORE_ALL: {
                actionString = Spells.IiiiiiiiIiIi("");
                break;
            }
            case STORE_1: {
                actionString = Model.IiiiiiiiIiIi("");
                break;
            }
            case STORE_5: {
                actionString = Spells.IiiiiiiiIiIi("");
                break;
            }
            case STORE_10: {
                actionString = Model.IiiiiiiiIiIi("");
                break;
            }
            default: {
                actionString = Spells.IiiiiiiiIiIi("") + useAmount;
                custom = true;
                break;
            }
        }
        if (custom) {
            return this.depositItemAmount(items, useAmount, preAmount, Model.IiiiiiiiIiIi(""));
        }
        InteractionEvent e = new InteractionEvent(new DepositBoxSlotDestination(this.bot, this.getSlot(items)), actionString);
        e.setName(items.get(0).getName());
        this.execute(e);
        if (e.hasFailed()) {
            return false;
        }
        return new ConditionalSleep(2500 + gRandom(500, 250.0)) {

            @Override
            public boolean condition() {
                if (DepositBox.this.getAmount(new int[]{items.get(0).getId()}) < preAmount) {
                    return true;
                }
                return false;
            }
        }.sleep();
    }

    public boolean depositAllExcept(int... ids) {
        return this.depositAll(inverseFilter(new IdFilter<Item>(ids)));
    }

    @Override
    public int getInterfaceId() {
        if (!this.parent.initialized() && !this.parent.cache()) {
            return -1;
        }
        return this.parent.getRootId();
    }

    private boolean isContainerVisible() {
        if ((this.parent.initialized() || this.parent.cache()) && this.getWidgets().isVisible(this.parent.getRootId())) {
            return true;
        }
        return false;
    }

    @Override
    public int getInterfaceChildId() {
        if (this.isContainerVisible() && this.getSlotsWidget() != null) {
            return this.getSlotsWidget().getSecondLevelId();
        }
        return -1;
    }

    public boolean depositAll(List<Item> items) {
        for (Item item : items) {
            if (item == null) continue;
            if (this.depositAll(item.getId())) continue;
            return false;
        }
        return true;
    }

    private boolean depositItemAmount(List<Item> filtered, int amount, final long preCount, String actionString) {
        InteractionEvent e;
        e = new InteractionEvent(new DepositBoxSlotDestination(bot, getSlot(new int[] { filtered.get(0).getId() })), Spells.IiiiiiiiIiIi("") + amount);
        e.setName(filtered.get(0).getName());
        this.execute(e);

        //first we try and use the amount in the action string
        if (e.hasFinished()) {
            return new ConditionalSleep(2500 + gRandom(500, 250.0)) {

                @Override
                public boolean condition() {
                    if (getAmount(new int[] { filtered.get(0).getId() }) < preCount) {
                        return true;
                    }
                    return false;
                }
            }.sleep();
        }

        //we need to open the enter amount window
        e = new InteractionEvent(new DepositBoxSlotDestination(bot, getSlot(new int[] { filtered.get(0).getId() })),
                Model.IiiiiiiiIiIi(""));
        e.setName(filtered.get(0).getName());
        this.execute(e);

        //if we successfully clicked then wait for the enter amount widget to come up.
        if (e.hasFinished()) {
            if (new ConditionalSleep(5000) {

                @Override
                public boolean condition() {
                    if (!widgets.containingText(548, new String[]{""}).isEmpty()) {
                        return true;
                    }
                    return false;
                }
            }.sleep()) {

                TypeStringEvent typeStringEvent = new TypeStringEvent(String.valueOf(amount), true);
                if (execute(typeStringEvent).hasFailed())
                    return false;

                //wait for the count to drop so we know we deposited the items.
                return new ConditionalSleep(2500 + gRandom(500, 250.0)) {

                    @Override
                    public boolean condition() {
                        if (getAmount(new int[] { filtered.get(0).getId() }) < preCount) {
                            return true;
                        }
                        return false;
                    }
                }.sleep();
            }
        }
        return false;
    }

    @SafeVarargs
    public final boolean depositAllExcept(Filter<Item>... filters) {
        return this.depositAll(inverseFilter(filters));
    }

    @Override
    public MouseDestination getMouseDestination(int index) {
        return new DepositBoxSlotDestination(this.bot, index);
    }

    private RS2Widget getSlotsWidget() {
        if (!isContainerVisible()) {
            return null;
        }
        if (!this.slotsParent.initialized() && !this.slotsParent.cache()) {
            return null;
        }
        return this.slotsParent.getWidget();
    }

    public boolean depositAllExcept(List<Item> items) {
        for (Item item : this.getAll()) {
            if (item == null || items.contains(item)) continue;
            if (this.depositAll(item.getId())) continue;
            return false;
        }
        return true;
    }

    public boolean depositAll(String... names) {
        return this.depositAll(new NameFilter(names));
    }

    public boolean deposit(int id, int amount) {
        return this.depositFilterAmount(new IdFilter(id), amount);
    }

    public boolean deposit(String name, int amount) {
        return this.depositFilterAmount(new NameFilter(name), amount);
    }

    public RS2Widget getSlotWidget(int index) {
        RS2Widget widget = this.getSlotsWidget();
        if (widget != null) {
            return widget.getChildWidget(index);
        }
        return null;
    }

    public boolean depositAll() {
        if (this.isOpen() && this.getDepositAllButton() != null && this.getDepositAllButton().interact()) {
            return true;
        }
        return false;
    }

    public boolean depositAllExcept(String... s) {
        return this.depositAll(inverseFilter(new NameFilter<Item>(s)));
    }

    public boolean depositWornItems() {
        if (this.isOpen() && this.getDepositWornItemsButton() != null && this.getDepositWornItemsButton().interact()) {
            return true;
        }
        return false;
    }

    public boolean depositLoot() {
        if (this.isOpen() && this.getRootWidget() != null && this.getRootWidget().interact()) {
            return true;
        }
        return false;
    }

    private RS2Widget getRootWidget() {
        if (!isContainerVisible()) {
            return null;

        }
        if (!this.parent.initialized() && !this.parent.cache()) {
            return null;
        }
        return this.parent.getWidget();
    }

    private RS2Widget getDepositWornItemsButton() {
        if (!isContainerVisible()) {
            return null;
        }
        if (!this.depositWornItemsButton.initialized() && !this.depositWornItemsButton.cache()) {
            return null;
        }
        return this.depositWornItemsButton.getWidget();
    }

    public boolean isOpen() {
        return isContainerVisible();
    }

    @Override
    public Item[] getItems() {
        XItemNode node = (XItemNode)NodeContainerUtilities.findNodeByHash(client.accessor.getItemStorage(), itemStorageHash);
        if (node == null) {
            return new Item[0];
        }

        int parentId = getInterfaceId();
        if (parentId == 0) {
            return null;
        }

        RS2Widget widget = widgets.get(parent.getRootId(), getInterfaceChildId());
        if (widget == null) {
            return null;
        }

        Item[] storedItems = new Item[node.getIds().length];
        for (int x = 0; x < storedItems.length; x++) {
            int itemId = node.getIds()[x];
            if (itemId >= 0) {
                storedItems[x] = new Item(widget, itemId, node.getAmounts()[x]);
            }
        }

        Item[] items = new Item[DepositBox.SIZE];
        System.arraycopy(storedItems, 0, items, 0, storedItems.length);
        return items;
    }

    @Override
    public void initializeModule() {
        this.parent = new CachedWidget(this.bot.getMethods(), w -> w.getMessage() != null && w.getMessage().toLowerCase().contains(Model.IiiiiiiiIiIi("")));
        this.slotsParent = new CachedWidget(this.bot.getMethods(), w -> {
            if (w.getChildWidgets() != null && w.getChildWidgets().length >= SIZE) {
                return true;
            }
            return false;
        }, this.parent);
        this.depositAllButton = new CachedWidget(this.bot.getMethods(), w -> {
            if (w.getSpriteIndex1() == 1041) {
                return true;
            }
            return false;
        }, this.parent);
        this.depositWornItemsButton = new CachedWidget(this.bot.getMethods(), w -> {
            if (w.getSpriteIndex1() == 1042) {
                return true;
            }
            return false;
        }, this.parent);
    }

    public boolean open() {
        //if the deposit box is already open
        if (isOpen()) {
            return true;
        }

        RS2Object depositBoxObject = bot.getMethods().objects.closest(new NameFilter<>(Spells.IiiiiiiiIiIi("")), new ActionFilter(
                Model.IiiiiiiiIiIi(""), Spells.IiiiiiiiIiIi(""), Model.IiiiiiiiIiIi("")));
        if (depositBoxObject != null && this.map.canReach(depositBoxObject)) {
            Event event = new InteractionEvent(depositBoxObject, Spells.IiiiiiiiIiIi(""), Model.IiiiiiiiIiIi(""), Spells.IiiiiiiiIiIi(""));
            execute(event);
            if (event.hasFinished()) {
                return new ConditionalSleep(5000) {
                    @Override
                    public boolean condition() {
                        return isOpen();
                    }
                }.sleep();
            }
            return isOpen();
        }
        return false;
    }

    public boolean close() {
        if(isOpen() && !getWidgets().closeOpenInterface()) {
            return false;
        }

        return true;
    }
}
