package org.cytador.rs07.api.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.cytador.rs07.api.filter.IdFilter;
import org.cytador.rs07.api.model.Item;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.junit.jupiter.api.Test;

class ItemContainerTest {

    private final ItemContainer container = new ItemContainer() {
        @Override
        public Item[] getItems() {
            return slots;
        }

        @Override
        public int getInterfaceId() {
            return 0;
        }

        @Override
        public int getInterfaceChildId() {
            return 0;
        }

        @Override
        public MouseDestination getMouseDestination(int slot) {
            throw new AssertionError("no slot should be clicked");
        }

        @Override
        public void initializeModule() {
        }
    };

    private final Item coins = new Item(container, 0, 1, 5);
    private final Item rope = new Item(container, 0, 2, 1);
    private final Item moreCoins = new Item(container, 0, 1, 3);
    private final Item[] slots = {coins, null, rope, moreCoins};

    @Test
    void slotsAreFoundFromTheFirstSlotAndEmptySlotsAreSkipped() {
        assertEquals(List.of(coins, rope, moreCoins), container.getAll());
        assertEquals(4, container.getCapacity());
        assertNull(container.getItemInSlot(1));
        assertEquals(2, container.getSlot(2, 9));
        assertEquals(0, container.getSlot(moreCoins));
        assertEquals(-1, container.getSlot(9));
        assertEquals(-1, container.getSlot((Item) null));
        assertEquals(2, container.getSlot(List.of(rope)));
        assertEquals(3, container.getSlot(new IdFilter<>(1), i -> i.getAmount() == 3));
    }

    @Test
    void amountsAddUpEveryStackOfTheIds() {
        assertEquals(8, container.getAmount(1));
        assertEquals(9, container.getAmount(1, 2));
        assertEquals(0, container.getAmount(9));
        assertTrue(container.contains(9, 2));
        assertFalse(container.contains(9));
        assertTrue(container.contains(List.of(rope)));
        assertTrue(container.onlyContains(new IdFilter<>(1, 2)));
        assertFalse(container.onlyContains(new IdFilter<>(1)));
    }

    @Test
    void missingOrEmptySlotsAreNotClicked() {
        assertFalse(container.interact(-1));
        assertFalse(container.interact(1, "Use"));
        assertFalse(container.interact(4));
        assertFalse(container.interact("Use", 9));
    }
}
