/*
 * Represents a slot's id and amount, tied either to an ItemContainer or to a widget whose
 * inventory holds it, and only one of the two is set. Interaction and hovering go through the
 * owning container's slot and mouse destination when there is one. Otherwise they go through the
 * child widget of the first widget slot that holds this id. The bot comes from whichever owner is
 * set.
 */
package org.cytador.rs07.api.model;

import org.cytador.rs07.Bot;
import org.cytador.rs07.accessor.XItemDefinition;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.util.ItemContainer;
import org.cytador.rs07.input.mouse.MoveMouseEvent;

/**
 * An item in a slot, either of an item container or of a widget's inventory.
 */
public class Item implements Interactable {

    private final ItemContainer owner;
    private final RS2Widget widget;
    private final int id;
    private final int amount;

    public Item(ItemContainer owner, int interfaceId, int id, int amount) {
        // interfaceId is not kept, and the widget stays null for container items.
        this(owner, null, id, amount);
    }

    public Item(RS2Widget widget, int id, int amount) {
        this(null, widget, id, amount);
    }

    private Item(ItemContainer owner, RS2Widget widget, int id, int amount) {
        this.owner = owner;
        this.widget = widget;
        this.id = id;
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    private Bot getBot() {
        return owner != null ? owner.getBot() : widget.getBot();
    }

    public String getName() {
        XItemDefinition definition = getBot().getClient().accessor.getItemDefinition(id);
        return definition == null ? null : definition.getName();
    }

    public boolean idContains(int... ids) {
        for (int i : ids) {
            if (i == id)
                return true;
        }
        return false;
    }

    public boolean nameContains(String... names) {
        String name = getName();
        for (String n : names) {
            // Matches whole names ignoring case, not substrings; a null item name matches nothing.
            if (n.equalsIgnoreCase(name))
                return true;
        }
        return false;
    }

    private RS2Widget getSlotWidget() {
        int[] inv = widget.getInv();
        for (int slot = 0; slot < inv.length; slot++) {
            // Takes the first slot with this id, so when ids repeat the item maps to the earliest
            // slot.
            if (inv[slot] == id)
                return widget.getChildWidget(slot);
        }
        return null;
    }

    @Override
    public boolean interact(String... actions) {
        if (owner != null)
            return owner.interact(owner.getSlot(this), actions);
        RS2Widget slotWidget = getSlotWidget();
        return slotWidget != null && slotWidget.interact(actions);
    }

    @Override
    public boolean hover() {
        if (owner != null)
            return !getBot().getEventExecutor().execute(new MoveMouseEvent(owner.getMouseDestination(owner.getSlot(this)))).hasFailed();
        RS2Widget slotWidget = getSlotWidget();
        return slotWidget != null && slotWidget.hover();
    }

    @Override
    public boolean equals(Object o) {
        // Equal on id and amount only, so the same stack in two slots or containers compares
        // equal; hashCode uses the same two fields.
        return o instanceof Item && ((Item) o).id == id && ((Item) o).amount == amount;
    }

    @Override
    public int hashCode() {
        return 31 * id + amount;
    }
}
