/*
 * Checks inventory and equipment jobs with a fresh bot per test, awaiting state changes before
 * reading them. The scene holds 120 coins in slot 0, an axe in slot 1, bread in slot 2, and
 * buckets in slots 5 and 6. Slots 3, 4, and 7 onward are empty.
 */
package org.cytador.rs07.api;

import static org.cytador.LoadClientTest.loggedInBot;
import static org.cytador.LoadClientTest.runJob;
import static org.cytador.LoadClientTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.ui.EquipmentSlot;
import org.junit.jupiter.api.Test;

/** The inventory and equipment jobs against the stand-in, as a script runs them. */
class InventoryTest {

    private static final String SCENE = "base 3200 3200 0\nplayer 3210 3211 Tester\n"
            + "item 995 Coins -\nitem 1351 Bronze_axe -,,-,-,\nitem 1925 Bucket -,-,-,-,\nitem 2309 Bread Eat,-,-,-,\n"
            + "inv 0 995 120\ninv 1 1351 1\ninv 2 2309 1\ninv 5 1925 1\ninv 6 1925 1\n";

    @Test
    void readsTheItemsItWasGiven() throws Exception {
        Bot bot = loggedInBot(SCENE);
        Inventory inventory = bot.getMethods().getInventory();
        Object r = runJob(bot, () -> List.of(inventory.getItemInSlot(5).getName(), inventory.getAmount(995), inventory.getSlot("Bread"),
                inventory.getEmptySlotCount(), inventory.contains(1351), inventory.isEmptyExcept(995, 1351, 2309, 1925), inventory.getCapacity()));
        // Five of 28 slots are filled, so 23 are empty, and amounts come back as long.
        assertEquals(List.of("Bucket", 120L, 2, 23, true, true, 28), r);
    }

    @Test
    void usesAnItemAndDeselectsIt() throws Exception {
        Bot bot = loggedInBot(SCENE);
        Inventory inventory = bot.getMethods().getInventory();
        assertTrue((Boolean) runJob(bot, () -> inventory.interact("Use", "Bread")));
        waitFor(inventory::isItemSelected);
        // The selected index is the bread's slot, 2.
        assertEquals(List.of(2, "Bread", 2309), List.of(inventory.getSelectedItemIndex(), inventory.getSelectedItemName(), inventory.getSelectedItemId()));
        assertTrue((Boolean) runJob(bot, inventory::deselectItem));
        // Deselecting takes effect before the job returns, so no wait is needed.
        assertEquals(-1, inventory.getSelectedItemIndex());
    }

    @Test
    void dropsByFilterAndKeepsTheRest() throws Exception {
        Bot bot = loggedInBot(SCENE);
        Inventory inventory = bot.getMethods().getInventory();
        assertTrue((Boolean) runJob(bot, () -> inventory.dropAllExcept(995, 1351)));
        waitFor(() -> inventory.isEmptyExcept(995, 1351));
        // The bread and both buckets land on the player's tile, 3210, 3211, as three ground items.
        assertEquals(3, bot.getMethods().getGroundItems().get(3210, 3211).size());
    }

    @Test
    void shiftDropsWhenTheSettingIsOn() throws Exception {
        // Config 1055 at 131072 (1 << 17) sets the same bit the state tests check alongside
        // isShiftDropActive, so the drop here uses shift-drop.
        Bot bot = loggedInBot(SCENE + "config 1055 131072\n");
        Inventory inventory = bot.getMethods().getInventory();
        assertTrue((Boolean) runJob(bot, () -> inventory.drop("Bread")));
        waitFor(() -> inventory.getSlot("Bread") == -1);
    }

    @Test
    void equipsAnItemAndRemovesIt() throws Exception {
        Bot bot = loggedInBot(SCENE);
        Equipment equipment = bot.getMethods().getEquipment();
        assertTrue((Boolean) runJob(bot, () -> equipment.equip(EquipmentSlot.WEAPON, "Bronze axe")));
        // The worn axe leaves the inventory, so its slot reads -1 right after the equip job.
        assertEquals(List.of(true, EquipmentSlot.WEAPON, -1), List.of(equipment.isWieldingWeapon(1351), equipment.getSlotForItemIds(1351),
                bot.getMethods().getInventory().getSlot(1351)));
        assertTrue((Boolean) runJob(bot, () -> equipment.unequip(EquipmentSlot.WEAPON)));
        // Unequipping returns the axe to slot 1, the lowest empty slot, and leaves the weapon slot
        // clear.
        assertEquals(List.of(false, 1), List.of(equipment.isWearingItem(EquipmentSlot.WEAPON), bot.getMethods().getInventory().getSlot(1351)));
    }
}
