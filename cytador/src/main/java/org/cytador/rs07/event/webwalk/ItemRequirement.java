package org.cytador.rs07.event.webwalk;

import org.cytador.rs07.api.model.Model;

public class ItemRequirement {
    public final boolean singleAmount;
    public final int[] amounts;
    public final String[] names;
    public final boolean consumable;
    public final boolean containsName;

    public ItemRequirement(boolean containsName, String[] names, int[] amounts, boolean consumable) {
        if (names.length != amounts.length) {
            throw new IllegalStateException(Model.decodeString(""));
        }
        this.containsName = containsName;
        this.names = names;
        this.amounts = amounts;
        this.consumable = consumable;
        this.singleAmount = false;
    }

    public ItemRequirement(String[] names, int amount, boolean consumable) {
        this(false, names, amount, consumable);
    }

    public ItemRequirement(String[] names, int[] amounts, boolean consumable) {
        this(false, names, amounts, consumable);
    }

    public ItemRequirement(boolean containsName, String[] names, int amount, boolean consumable) {
        this.containsName = containsName;
        this.names = names;
        this.amounts = new int[1];
        this.amounts[0] = amount;
        this.consumable = consumable;
        this.singleAmount = true;
    }
}
