/*
 * Base API module for slot containers: subclasses supply the slot array, interface ids and a mouse
 * destination per slot, and the searching, counting and clicking here build on them. Slot look-ups
 * scan from slot 0 and return the first non-null item that matches every filter, or -1 when none
 * does. Interaction checks the slot and then runs an InteractionEvent at its destination through
 * the module's executor.
 */
package org.cytador.rs07.api.util;

import java.util.ArrayList;
import java.util.List;

import org.cytador.rs07.api.filter.Filter;
import org.cytador.rs07.api.filter.FilterAPI;
import org.cytador.rs07.api.filter.IdFilter;
import org.cytador.rs07.api.filter.ItemListFilter;
import org.cytador.rs07.api.filter.NameFilter;
import org.cytador.rs07.api.model.Item;
import org.cytador.rs07.event.InteractionEvent;
import org.cytador.rs07.input.mouse.MouseDestination;

/**
 * An API module over a container of item slots; empty slots are null.
 */
public abstract class ItemContainer extends FilterAPI<Item> {

    public abstract Item[] getItems();

    public abstract int getInterfaceId();

    public abstract int getInterfaceChildId();

    public abstract MouseDestination getMouseDestination(int slot);

    public int getCapacity() {
        Item[] items = getItems();
        // A null array counts as capacity 0, while empty slots still count.
        return items == null ? 0 : items.length;
    }

    @Override
    public List<Item> getAll() {
        List<Item> all = new ArrayList<>();
        Item[] items = getItems();
        if (items != null) {
            for (Item item : items) {
                if (item != null) {
                    all.add(item);
                }
            }
        }
        return all;
    }

    public Item getItemInSlot(int slot) {
        // Unlike the searches, a null array or an out-of-range slot throws here; an empty slot
        // gives null.
        return getItems()[slot];
    }

    public Item getItem(String... names) {
        List<Item> items = filter(new NameFilter<>(names));
        return items.isEmpty() ? null : items.get(0);
    }

    @SafeVarargs
    public final int getSlot(Filter<Item>... filters) {
        Item[] items = getItems();
        if (items != null) {
            for (int slot = 0; slot < items.length; slot++) {
                if (items[slot] != null && matchesAll(items[slot], filters)) {
                    return slot;
                }
            }
        }
        return -1;
    }

    public int getSlot(Item item) {
        // Looks up by id only, so an item maps to the first slot holding the same id, not
        // necessarily its own slot.
        return item == null ? -1 : getSlot(item.getId());
    }

    public int getSlot(int... ids) {
        return getSlot(new IdFilter<>(ids));
    }

    public int getSlot(String... names) {
        return getSlot(new NameFilter<>(names));
    }

    public int getSlot(List<Item> items) {
        return getSlot(new ItemListFilter(items));
    }

    public long getAmount(int... ids) {
        long amount = 0;
        // Sums every matching stack: two slots of id 7 holding 100 and 50 give 150, added in a
        // long so large totals don't overflow int.
        for (Item item : filter(new IdFilter<>(ids))) {
            amount += item.getAmount();
        }
        return amount;
    }

    public boolean contains(int... ids) {
        return getSlot(ids) != -1;
    }

    public boolean contains(List<Item> items) {
        return getSlot(items) != -1;
    }

    @SafeVarargs
    public final boolean onlyContains(Filter<Item>... filters) {
        List<Item> all = getAll();
        // True when the filters drop no item, so an empty container gives true.
        return filter(all, filters).size() == all.size();
    }

    public boolean interact(int slot, String... actions) {
        Item[] items = getItems();
        // Rejects negative slots, so a -1 from a failed look-up returns false instead of clicking.
        if (slot < 0 || items == null || slot >= items.length || items[slot] == null) {
            return false;
        }
        return execute(new InteractionEvent(getMouseDestination(slot), actions)).hasFinished();
    }

    public boolean interact(String action, int... ids) {
        // Only the first matching slot is used, even if later slots hold the same ids.
        return interact(getSlot(ids), action);
    }

    public boolean interact(String action, String... names) {
        return interact(getSlot(names), action);
    }
}
