package org.cytador.rs07.api;

import java.util.List;
import java.util.Objects;

import org.cytador.rs07.accessor.XItemNode;
import org.cytador.rs07.api.filter.ContainsNameFilter;
import org.cytador.rs07.api.filter.Filter;
import org.cytador.rs07.api.filter.IdFilter;
import org.cytador.rs07.api.filter.NameFilter;
import org.cytador.rs07.api.model.Item;
import org.cytador.rs07.api.model.Model;
import org.cytador.rs07.api.ui.EquipmentSlot;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.api.util.ItemContainer;
import org.cytador.rs07.api.util.NodeContainerUtilities;
import org.cytador.rs07.api.util.Utilities;
import org.cytador.rs07.event.InteractionEvent;
import org.cytador.rs07.input.mouse.EquipmentSlotDestination;
import org.cytador.rs07.input.mouse.InventorySlotDestination;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.cytador.rs07.utility.ConditionalSleep;

/**
 * Convenience class responsible for accessing all equipment based API.
 */
public class Equipment extends ItemContainer {

    /**
     * A reference to the id of the main interface which holds this container
     */
    public static final int MAIN_INTERFACE_ROOT_ID = 387;

    /**
     * A reference to the static id for this container within the item storage array
     */
    public static final int ITEM_CONTAINER_ID = 94;

    /**
     * A reference to the static id for this container as the equipment interface
     */
    public static final int INTERFACE_CHILD_ID = 0;

    /**
     * A reference to the maximum capacity of the equipment container
     */
    public static final int SIZE = 11;

    @Override
    public void initializeModule() {
        //do nothing
    }

    @Override
    public int getInterfaceId() {
        return MAIN_INTERFACE_ROOT_ID;
    }


    @Override
    public int getInterfaceChildId() {
        return INTERFACE_CHILD_ID;
    }

    @Override
    public int getCapacity() {
        return SIZE;
    }

    public boolean openTab() {
        return tabs.open(Tab.EQUIPMENT);
    }

    @Override
    public Item[] getItems() {
        XItemNode node = (XItemNode)NodeContainerUtilities.findNodeByHash(client.accessor.getItemStorage(),ITEM_CONTAINER_ID);
        if(node == null) {
            return new Item[SIZE];
        } else {
            int[] ids = node.getIds();
            int[] amounts = node.getAmounts();
            Item[] items = new Item[ids.length];
            int interfaceId = getInterfaceId();
            for(int i = 0; i < items.length; i++) {
                if(ids[i] >= 0) {
                    items[i] = new Item(this, interfaceId, ids[i], amounts[i]);
                }
            }
            Item[] slotItems = new Item[SIZE];
            for(EquipmentSlot equipmentSlot : EquipmentSlot.values()) {
                if(equipmentSlot.realSlot < items.length) {
                    slotItems[equipmentSlot.slot] = items[equipmentSlot.realSlot];
                }
            }
            return slotItems;
        }
    }

    /**
     * Equip an item based on the slot.
     * @param slot the slot to equip the item in
     * @param filter which filters the inventory items to select from
     */
    public boolean equip(final EquipmentSlot slot, Filter<Item> filter) {
        List<Item> items = inventory.filter(filter);
        if(items.size() == 0) {
            return false;
        } else if(isWearingItem(slot, items.get(0))) {
            return true;
        }
        InteractionEvent event = new InteractionEvent(new InventorySlotDestination(bot, inventory.getSlot(items.get(0))),
                Model.decodeString(""), Utilities.unscrambleString(""));
        execute(event);
        if(event.hasFailed()) {
            return isWearingItem(slot, items.get(0));
        }
        ConditionalSleep sleep = new ConditionalSleep(3000) {

            @Override
            public boolean condition() {
                return isWearingItem(slot, items.get(0));
            }
        };
        return sleep.sleep();
    }

    /**
     * Checks if the given equipment slot contains the given item.
     * @param slot the slot to check
     * @param item the expected item that is in the slot.
     * @return <code>true</code> if the provided slot contains the given item, <code>false</code> otherwise
     */
    public boolean isWearingItem(EquipmentSlot slot, Item item) {
        return isWearingItem(slot, item.getId());
    }

    /**
     * Checks if the given equipment slot contains the given items.
     * @param slot the slot to check
     * @param filter which filters the equipment items to select from
     * @return <code>true</code> if the provided slot contains the given item, <code>false</code> otherwise
     */
    public boolean isWearingItem(EquipmentSlot slot, Filter<Item> filter) {
        for(Item item : filter(filter)) {
            Item equipment;
            if(item != null && (equipment = getItemInSlot(slot.slot)) != null && item.getId() == equipment.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the item in the given equip slot
     * @param equipSlot the slot
     * @return the item in the slot
     */
    @Override
    public Item getItemInSlot(int equipSlot) {
        return getItems()[equipSlot];
    }

    /**
     * Checks if the player is wearing an item which contains any of the provided strings in their name.
     * @param strings which must be in the contained within the players item name being searched for
     * @return <code>true</code> if the player has an item in the specified slot with any of the given strings in their name
     */
    public boolean isWearingItemThatContains(EquipmentSlot slot, String... strings) {
       return isWearingItem(slot, new ContainsNameFilter(strings));
    }

    /**
     * Checks if the given equipment slot contains the given item.
     * @param slot the slot to check
     * @param id the expected id of the item currently in the slot
     * @return <code>true</code> if the provided slot contains the given item, <code>false</code> otherwise
     */
    public boolean isWearingItem(EquipmentSlot slot, int id) {
        return isWearingItem(slot, new IdFilter(id));
    }

    /**
     * Checks if the given equipment slot contains the given item.
     * @param slot the slot to check
     * @param name the expected name of the item currently in the slot
     * @return <code>true</code> if the provided slot contains the given item, <code>false</code> otherwise
     */
    public boolean isWearingItem(EquipmentSlot slot, String name) {
        return isWearingItem(slot, new NameFilter(name));
    }

    /**
     * Check if the given slot is equipped with anything.
     * @param slot the slot being checked if has an item in it.
     * @return <code>true</code> if the slot is occupied, <code>false</code> otherwise.
     */
    public boolean isWearingItem(EquipmentSlot slot) {
        Item item;
        return (item = getItemInSlot(slot.slot)) != null && item.getId() > -1;
    }

    /**
     * Equip the first item found within an inventory slot.
     * @param slot the inventory slot which has item to equip
     * @param action the equipping action option
     */
    public boolean equip(int slot, String action) {
        if (inventory.getItems()[slot] != null) {
            InteractionEvent event = new InteractionEvent(new InventorySlotDestination(bot, slot), action);
            return execute(event).hasFinished();
        }
        return false;
    }


    /**
     * Equip an item based on the slot.
     * @param slot the slot to equip the item in
     * @param name the name of the item to equip in the given slot.
     */
    public boolean equip(EquipmentSlot slot, String name) {
        return equip(slot, new NameFilter(name));
    }

    /**
     * Equip an item based on the slot.
     * @param slot the slot to equip the item in
     * @param id the id of the item to equip in the given slot.
     */
    public boolean equip(EquipmentSlot slot, int id) {
        return equip(slot, new IdFilter(id));
    }

    /**
     * Equip an item based on its name.
     * @param strings which must be in the contained within the players equipment item name being searched for
     */
    public boolean equipForNameThatContains(EquipmentSlot slot, String... strings) {
        return equip(slot, new ContainsNameFilter(strings));
    }

    /**
     * Calculates the \EquipmentSlot of the equipped item.
     * @param ids the ids of the equipped item
     * @return <code>EquipmentSlot</code> that the given item id is wearing
     */
    public EquipmentSlot getSlotForItemIds(int... ids) {
        return EquipmentSlot.forSlotId(getSlot(new IdFilter(ids)));
    }

    /**
     * Calculates the \EquipmentSlot of the equipped item.
     * @param strings which must be in the contained within the equipped item's name
     * @return <code>EquipmentSlot</code> that the given item is wearing
     */
    public EquipmentSlot getForNameThatContains(String... strings) {
        return EquipmentSlot.forSlotId(getSlot(new ContainsNameFilter(strings)));
    }


    /**
     * Unequips an item  from the given slot.
     * @param slot which to unequip the item from
     */
    public boolean unequip(final EquipmentSlot slot) {
        if(!isWearingItem(slot)) {
            return true;
        }
        InteractionEvent event = new InteractionEvent(new EquipmentSlotDestination(bot, slot), Model.decodeString(""));
        execute(event);
        if(event.hasFailed()) {
            return false;
        } else {
            ConditionalSleep sleep = new ConditionalSleep(2000) {

                @Override
                public boolean condition() {
                    return !isWearingItem(slot);
                }
            };
            return sleep.sleep();
        }
    }

    /**
     * Unequip an item from the given slot which has the given name.
     * @param slot which contains the item to unequip
     * @param name the name of the item to unequip
     */
    public boolean unequip(final EquipmentSlot slot, String name) {
        return unequip(slot, new NameFilter(name));
    }

    /**
     * Unequip an item from the given slot which has the given id
     * @param slot which contains the item to unequip
     * @param id the id of the item to unequip
     */
    public boolean unequip(final EquipmentSlot slot, int id) {
        return unequip(slot, new IdFilter(id));
    }

    /**
     * Unequip an item from the given slot which matches the given filter.
     * @param slot which contains the item to unequip
     * @param filter that selects the item that will be unequipped
     */
    public boolean unequip(final EquipmentSlot slot, Filter<Item> filter) {
        if(!isWearingItem(slot)) {
            return true;
        }
        List<Item> items = filter(filter);
        if(items.size() == 0) {
            return true;
        }
        Item item = getItemInSlot(slot.slot);
        for(Item el : items) {
            if(item != null && item.getId() == el.getId()) {
                return unequip(slot);
            }
        }
        return false;
    }


    /**
     * Unequip an item from the first equipped slot that has the given filter.
     * @param filter that selects the item that will be unequipped
     */
    public boolean unequip(Filter<Item> filter) {
        List<Item> items;
        if((items = filter(filter)).size() == 0) {
            return true;
        }
        EquipmentSlot slot = EquipmentSlot.forSlotId(getSlot(items.get(0)));
        return unequip(slot);
    }

    /**
     * Checks whether or not the player is wielding a weapon which meets the given filter.
     * @param filter which filters the item for the intended weapon
     * @return <code>true</code> if the player has a weapon equipped which meets the given filter
     */
    public boolean isWieldingWeapon(Filter<Item> filter) {
        return isWearingItem(EquipmentSlot.WEAPON, filter);
    }

    /**
     * Checks whether or not the player is wielding a weapon which has the given name.
     * @param name the name of the weapon
     * @return <code>true</code> if the player has a weapon equipped with the given name
     */
    public boolean isWieldingWeapon(String name) {
        return isWieldingWeapon(new NameFilter(name));
    }

    /**
     * Checks whether or not the player is wielding a weapon which matches the given id.
     * @param id the id of the weapon being wielded
     * @return <code>true</code> if the player has a weapon equipped which matches the given id
     */
    public boolean isWieldingWeapon(int id) {
        return isWieldingWeapon(new IdFilter(id));
    }

    /**
     * Checks whether or not the player is wielding a weapon which contains the given strings in its name.
     * @param strings which the weapon name must contain
     * @return <code>true</code> if the player has a weapon equipped which contains the given string arrays in the weapon name
     */
    public boolean isWieldingWeaponThatContains(String... strings) {
        return isWieldingWeapon(new ContainsNameFilter(strings));
    }

    /**
     * Interacts with the given equiped item. <br>
     * Item placement within equipped tab as defined by {@link EquipmentSlot}
     * @param slot the weapon slot
     * @param action the option to interact with the item
     * @return <code>true</code> if the given item was interacted with, <code>false</code> otherwise
     */
    public boolean interact(EquipmentSlot slot, String... action) {
        Item item;
        if((item = getItems()[slot.slot]) != null && item.getId() > -1) {
            InteractionEvent event = new InteractionEvent(getMouseDestination(slot.slot), action);
            return execute(event).hasFinished();
        } else {
            return false;
        }
    }

    /**
     * Interacts with the given equiped item. <br/>
     * Item placement within equipped tab as defined by {@link EquipmentSlot}
     * @param slot the weapon slot
     * @param action the option to interact with the item
     * @return <code>true</code> if the given item was interacted with, <code>false</code> otherwise
     */
    @Override
    public boolean interact(int slot, String... action) {
        Item item;
        if(slot >= 0 && slot < SIZE && (item = getItems()[slot]) != null && item.getId() > -1) {
            InteractionEvent event = new InteractionEvent(getMouseDestination(slot), action);
            return execute(event).hasFinished();
        } else {
            return false;
        }
    }

    /**
     * Returns the equipment item mouse destination.
     * @param slot the equipment slot id
     * @return item mouse destination
     */
    @Override
    public MouseDestination getMouseDestination(int slot) {
        return new EquipmentSlotDestination(bot, Objects.requireNonNull(EquipmentSlot.forSlotId(slot)));
    }
}
