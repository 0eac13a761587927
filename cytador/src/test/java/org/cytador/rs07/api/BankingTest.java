/*
 * Drives the bank, deposit box, shop, trade and exchange APIs through whole jobs, building a fresh
 * logged-in bot from the scene text for each test. Each test runs its calls through runJob on the
 * bot and then uses waitFor to poll until the client state reflects them. A call returning true is
 * never taken to mean the screen or inventory has already changed. Results of a sequence of calls
 * are asserted together as one list, so a single assertion shows every step's outcome.
 */
package org.cytador.rs07.api;

import static org.cytador.LoadClientTest.loggedInBot;
import static org.cytador.LoadClientTest.runJob;
import static org.cytador.LoadClientTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.model.Item;
import org.cytador.rs07.script.MethodProvider;
import org.junit.jupiter.api.Test;

/** The bank, deposit box, shop, trade and exchange jobs against the stand-in, as a script runs them. */
class BankingTest {

    /**
     * Each line is one record holding ids, tile coordinates, names and comma-separated actions.
     * Underscores in names stand for spaces, since the scene's Bank_booth and Shop_keeper are
     * found by "Bank booth" and "Shop keeper". The inventory starts with 20 coins in slot 0,
     * buckets in slots 1 and 2, and bread in slot 3. The shop keeper stocks 5 buckets, so buying 3
     * leaves 2.
     */
    private static final String SCENE = "base 3200 3200 0\nplayer 3210 3211 Tester\n"
            + "item 995 Coins -\nitem 1925 Bucket -\nitem 2309 Bread -\nitem 1931 Pot -\n"
            + "inv 0 995 20\ninv 1 1925 1\ninv 2 1925 1\ninv 3 2309 1\n"
            + "object 26969 3212 3213 - ,\nopens 26969 192\nobject 10583 3208 3213 Bank_booth Bank\nopens 10583 14\n"
            + "npc 520 3212 3209 Shop_keeper Trade\nopens 520 300\nstock 1925 5 2\nstock 1931 3 1\n"
            + "npc 2148 3208 3209 Clerk Exchange\nopens 2148 465\nnpc 3001 3210 3209 Trader Trade\nopens 3001 335\n";

    @Test
    void depositsIntoTheDepositBox() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        DepositBox box = api.getDepositBox();
        // depositAllExcept(995) moves both buckets and the bread, then deposit(995, 1) moves one
        // coin, so 20 coins become 19 and only coins remain.
        assertEquals(List.of(true, true, true, true), runJob(bot, () -> List.of(box.open(), box.depositAllExcept(995), box.deposit(995, 1), box.close())));
        // close returning true is not read as the box being gone, so the inventory is checked only
        // after isOpen turns false.
        waitFor(() -> !box.isOpen());
        assertEquals(List.of(19L, true), List.of(api.getInventory().getAmount(995), api.getInventory().isEmptyExcept(995)));
    }

    @Test
    void depositsAllButTheListedItemsIntoTheDepositBox() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        DepositBox box = api.getDepositBox();
        // getItem finds the coins by name in the box's view of the inventory, and the list
        // overload keeps that item, so all 20 coins stay.
        assertEquals(List.of(true, true), runJob(bot, () -> List.of(box.open(), box.depositAllExcept(List.of(box.getItem("Coins"))))));
        waitFor(() -> api.getInventory().isEmptyExcept(995));
        assertEquals(20L, api.getInventory().getAmount(995));
    }

    @Test
    void buysAndSellsInTheShop() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        Store store = api.getStore();
        assertTrue((Boolean) runJob(bot, () -> api.getNpcs().closest("Shop keeper").interact("Trade")));
        waitFor(store::isOpen);
        // Buying 3 buckets and selling the one bread take the coins from 20 to 15. The wait on
        // that amount shows both trades went through before the counts are read.
        assertEquals(List.of(true, true), runJob(bot, () -> List.of(store.buy(1925, 3), store.sell("Bread", 1))));
        waitFor(() -> api.getInventory().getAmount(995) == 15);
        // Expected values: shop stock 5 - 3 = 2, inventory buckets 2 + 3 = 5, and no slot left
        // holding bread.
        assertEquals(List.of(2, 5L, -1), List.of(store.getAmount(1925), api.getInventory().getAmount(1925), api.getInventory().getSlot(2309)));
        assertTrue((Boolean) runJob(bot, store::close));
        waitFor(() -> !store.isOpen());
    }

    @Test
    void aClosedShopHoldsNothingAndASaleEndsWhenTheItemsRunOut() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        Store store = api.getStore();
        Item bread = api.getInventory().getItem("Bread");
        // Before any shop is open, every query comes back empty: 0 stock by id and by name, slot
        // -1, and a sale that fails.
        assertEquals(List.of(0, 0, -1, false), runJob(bot, () -> List.of(store.getAmount(1925), store.getAmount("Pot"), store.getSlot(bread), store.sell(2309, 1))));
        assertTrue((Boolean) runJob(bot, () -> api.getNpcs().closest("Shop keeper").interact("Trade")));
        waitFor(store::isOpen);
        // While the shop is open, the inventory follows the panel the shop shows instead of its
        // own interface.
        assertEquals(Inventory.SHOP_WIDGET_ID, api.getInventory().getInterfaceId());
        // Asking to sell 3 bread while holding one sells that one and returns false, because the
        // sale stops when the items run out.
        assertEquals(false, runJob(bot, () -> store.sell("Bread", 3)));
        assertFalse(api.getInventory().contains(2309));
    }

    @Test
    void opensTheBankAndDepositsIntoIt() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        Bank bank = api.getBank();
        // The booth interaction already opens the bank, so bank.open() still returns true.
        // Deposit-All on Bucket then moves both buckets at once.
        assertEquals(List.of(true, true, true), runJob(bot, () -> List.of(api.getObjects().closest("Bank booth").interact("Bank"), bank.open(),
                api.getInventory().interact("Deposit-All", "Bucket"))));
        // Both conditions are polled together, so the wait ends only when the bank shows 2 buckets
        // and the inventory holds none.
        waitFor(() -> bank.getAmount(1925) == 2 && !api.getInventory().contains(1925));
        assertTrue((Boolean) runJob(bot, () -> api.getWidgets().closeOpenInterface()));
        waitFor(() -> !bank.isOpen());
    }

    @Test
    void seesTheTradeScreenOpen() throws Exception {
        Bot bot = loggedInBot(SCENE);
        Trade trade = bot.getMethods().getTrade();
        // The Trader's Trade action opens the first trade screen, not a shop.
        assertTrue((Boolean) runJob(bot, () -> bot.getMethods().getNpcs().closest("Trader").interact("Trade")));
        waitFor(trade::isCurrentlyTrading);
        assertTrue(trade.isFirstInterfaceOpen());
    }

    @Test
    void seesTheExchangeOpenAndClosesIt() throws Exception {
        Bot bot = loggedInBot(SCENE);
        GrandExchange exchange = bot.getMethods().getGrandExchange();
        // The Clerk's Exchange action opens the exchange, and closeOpenInterface closes it like
        // any other interface.
        assertTrue((Boolean) runJob(bot, () -> bot.getMethods().getNpcs().closest("Clerk").interact("Exchange")));
        waitFor(exchange::isOpen);
        assertTrue((Boolean) runJob(bot, () -> bot.getMethods().getWidgets().closeOpenInterface()));
        waitFor(() -> !exchange.isOpen());
    }
}
