package org.cytador.ai.domain.restriction;

public class ItemRestriction implements Restriction {

    public final int itemId;

    public ItemRestriction(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }

        if(!(o instanceof ItemRestriction)) {
            return false;
        }

        return ((ItemRestriction) o).itemId == itemId;
    }

    @Override
    public int hashCode() {
        return itemId;
    }

    @Override
    public String toString() {
        return Integer.toString(itemId);
    }

    public int getItemId() {
        return itemId;
    }
}
