/*
 * Tests membership with List.contains, which compares items with Item.equals. The list is held by
 * reference, so later changes to it affect matching.
 */
package org.cytador.rs07.api.filter;

import java.util.List;

import org.cytador.rs07.api.model.Item;

/**
 * Matches an item that is in the given list.
 */
public class ItemListFilter implements Filter<Item> {

    private final List<Item> items;

    public ItemListFilter(List<Item> items) {
        this.items = items;
    }

    @Override
    public boolean match(Item item) {
        return items.contains(item);
    }
}
