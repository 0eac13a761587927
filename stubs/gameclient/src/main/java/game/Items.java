// A stand-in for the game client: the item slots' menus and actions (use, wield from action 1 and remove, drop from action 4), the equipment, the bank, deposit box and shop.
package game;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

/** Scene lines: opens ID ROOT (any action on the object or NPC with that id opens interface ROOT) | stock ID AMOUNT PRICE (the shop's stock). */
final class Items {
	static final int EQUIPMENT = 94, USE = 8, REMOVE = 9, SLOT = 11, DEPOSIT = 12, ACTION = 40, SHIFT_DROP_CONFIG = 1055, SHIFT_DROP_BIT = 17, COINS = 995;
	static final int BANK = 12, BANK_OPENER = 14, DEPOSIT_BOX = 192, STORE = 300, STORE_INVENTORY = 301, TRADE = 335, EXCHANGE = 465;
	static final int[] ROOTS = {BANK, BANK_OPENER, DEPOSIT_BOX, STORE, STORE_INVENTORY, TRADE, EXCHANGE};
	static final Map<Integer, Integer> opens = new HashMap<>(), prices = new HashMap<>();
	static ItemNode bank, stock;

	/** The equipment (child 0 of interface 387 is the weapon slot, container index 0), the bank, deposit box, shop, trade and exchange windows. */
	static void load(Game g) {
		g.itemStorage.put(EQUIPMENT, new ItemNode(14));
		bank = new ItemNode(48);
		stock = new ItemNode(40);
		opens.clear();
		prices.clear();
		g.widgets[STORE_INVENTORY] = new Widget[1];
		Widget weapon = new Widget(387, 0, -1, 0, 28, 84, 36, 36);
		weapon.actions = new String[]{""};
		g.widgets[387] = new Widget[]{weapon};
		slots(window(g, BANK, 13, null)[12] = new Widget(BANK, 12, 0, 0, 10, 30, 440, 250), 48, 8, 48, 36);
		Widget[] box = window(g, DEPOSIT_BOX, 5, "The Deposit Box");
		slots(box[2] = new Widget(DEPOSIT_BOX, 2, 0, 0, 20, 30, 336, 176), 28, 7, 48, 44);
		box[3] = button(new Widget(DEPOSIT_BOX, 3, 0, 5, 60, 230, 36, 36), "Deposit inventory", 1041);
		box[4] = button(new Widget(DEPOSIT_BOX, 4, 0, 5, 110, 230, 36, 36), "Deposit worn items", 1042);
		slots(window(g, STORE, 3, "General Store")[2] = new Widget(STORE, 2, 0, 0, 20, 30, 376, 188), 40, 8, 47, 47);
		slots(g.widgets[STORE_INVENTORY][0] = new Widget(STORE_INVENTORY, 0, -1, 0, 16, 8, 158, 248), 28, 4, 42, 36);
		window(g, TRADE, 2, null);
		window(g, EXCHANGE, 2, null);
		g.widgets[BANK_OPENER] = new Widget[]{button(new Widget(BANK_OPENER, 0, -1, 4, 150, 150, 200, 30), "Open", -1)};
		g.widgets[BANK_OPENER][0].message = "Open your bank";
	}

	static void load(Game g, String[] a) {
		if (a[0].equals("opens")) {
			opens.put(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
		} else {
			add(stock, Integer.parseInt(a[1]), Integer.parseInt(a[2]), true);
			prices.put(Integer.parseInt(a[1]), Integer.parseInt(a[3]));
		}
	}

	/** A window on the main screen: child 0 the frame (with a title when given), child 1 the close button (sprite 537). */
	private static Widget[] window(Game g, int root, int size, String title) {
		Widget[] w = g.widgets[root] = new Widget[size];
		for (int i = 0; i < size; i++) {
			w[i] = new Widget(root, i, i == 0 ? -1 : 0, 0, i == 0 ? 20 : 0, i == 0 ? 20 : 0, i == 0 ? 470 : 0, i == 0 ? 290 : 0);
		}
		w[0].message = title;
		w[1] = button(new Widget(root, 1, 0, 5, 440, 4, 26, 23), "Close", 537);
		return w;
	}

	private static Widget button(Widget w, String action, int sprite) {
		w.actions = new String[]{action};
		w.spriteIndex1 = sprite;
		return w;
	}

	private static void slots(Widget parent, int count, int columns, int dx, int dy) {
		parent.children = new Widget[count];
		for (int i = 0; i < count; i++) {
			parent.children[i] = new Widget(parent.id >>> 16, parent.id & 0xffff, parent.id & 0xffff, 0, i % columns * dx, i / columns * dy, 32, 32);
		}
	}

	static ItemNode container(Game g, int id) {
		return (ItemNode) g.itemStorage.get(id);
	}

	static String name(int id) {
		ItemDefinition d = Game.getItemDefinition(id);
		return d == null ? "Item " + id : d.name;
	}

	/** Per frame: the slot widgets show their containers; the shop's inventory side goes with the shop. */
	static void cycle(Game g) {
		ItemNode inv = container(g, Game.INVENTORY);
		if (inv == null) {
			return;
		}
		show(g, g.widgets[BANK][12], bank);
		show(g, g.widgets[DEPOSIT_BOX][2], inv);
		show(g, g.widgets[STORE][2], stock);
		show(g, g.widgets[STORE_INVENTORY][0], inv);
		if (g.validWidgets[STORE_INVENTORY] && !g.validWidgets[STORE]) {
			Interfaces.show(g, Interfaces.TAB_NODE, 149);
		}
	}

	private static void show(Game g, Widget parent, ItemNode c) {
		for (int i = 0; i < parent.children.length; i++) {
			parent.children[i].itemId = c.ids[i];
			parent.children[i].itemAmt = c.amounts[i];
			parent.children[i].displayedTime = g.currentTime;
		}
	}

	/** Fills the menu for the item slot or window widget under the cursor; false when the cursor is over none. */
	static boolean hover(Game g, int mx, int my) {
		int before = g.entries;
		for (int root : ROOTS) {
			for (Widget w : g.validWidgets[root] ? g.widgets[root] : new Widget[0]) {
				if (w.actions != null && Interfaces.bounds(g, w).contains(mx, my)) {
					View.entry(g, w.actions[0], "", 1, Game.WIDGET, -1, w.id);
				}
				for (int i = 0; w.children != null && i < w.children.length; i++) {
					int id = w.children[i].itemId;
					if (id >= 0 && root != BANK && Interfaces.bounds(g, w.children[i]).contains(mx, my)) {
						View.entry(g, "Examine", name(id), id, Game.EXAMINE, i, w.id);
						View.entry(g, "", name(id), id, SLOT, i, w.id);
					}
				}
			}
		}
		Widget weapon = g.widgets[387][0];
		if (g.validWidgets[149] && new Rectangle(563, 213, 168, 252).contains(mx, my) && (mx - 563) % 42 < 32 && (my - 213) % 36 < 32) {
			int slot = (mx - 563) / 42 + (my - 213) / 36 * 4, id = container(g, Game.INVENTORY).ids[slot];
			if (id >= 0) {
				ItemDefinition d = Game.getItemDefinition(id);
				String[] actions = d == null ? new String[5] : d.invActions;
				boolean shiftDrop = actions[4] != null && g.keyListener.held[KeyEvent.VK_SHIFT] && (g.configs1[SHIFT_DROP_CONFIG] >> SHIFT_DROP_BIT & 1) == 1;
				View.entry(g, "Examine", name(id), id, Game.EXAMINE, slot, 149 << 16);
				for (int i = shiftDrop ? 3 : 4; i >= 1; i--) {
					if (actions[i] != null) {
						View.entry(g, actions[i], name(id), id, ACTION + i, slot, 149 << 16);
					}
				}
				View.entry(g, "Use", name(id), id, USE, slot, 149 << 16);
				for (int i : shiftDrop ? new int[]{0, 4} : new int[]{0}) {
					if (actions[i] != null) {
						View.entry(g, actions[i], name(id), id, ACTION + i, slot, 149 << 16);
					}
				}
				if (g.validWidgets[BANK]) {
					View.entry(g, "Deposit-All", name(id), id, DEPOSIT, slot, 149 << 16);
				}
			}
		} else if (g.validWidgets[387] && Interfaces.bounds(g, weapon).contains(mx, my)) {
			int id = container(g, EQUIPMENT).ids[0];
			if (id >= 0) {
				View.entry(g, "Examine", name(id), id, Game.EXAMINE, 0, weapon.id);
				View.entry(g, weapon.actions[0], name(id), id, REMOVE, 0, weapon.id);
			}
		}
		return g.entries > before;
	}

	/** Performs an item or window action; any other action ends the item selection. False when it is none of these. */
	static boolean perform(Game g, int op, String action, int id, int slot, int widget) {
		if (op != USE) {
			g.selectedItemState = 0;
			g.selectedItemIndex = g.selectedItemId = -1;
		}
		ItemNode inv = container(g, Game.INVENTORY), worn = container(g, EQUIPMENT);
		int root = widget >>> 16, target = op == Game.NPC ? g.localNpcs[id].definition.id : id;
		if (op == USE && inv.ids[slot] == id) {
			g.selectedItemState = 1;
			g.selectedItemIndex = slot;
			g.selectedItemId = id;
			g.selectedItemName = name(id);
		} else if (op == ACTION + 1 && inv.ids[slot] == id) {
			move(worn, 0, inv, slot);
		} else if (op == ACTION + 4 && inv.ids[slot] == id) {
			int x = g.myPlayer.gridX >> 7, y = g.myPlayer.gridY >> 7;
			GroundItem it = new GroundItem();
			it.id = id;
			it.amount = inv.amounts[slot];
			it.hash = Game.uid(x, y, 3, id);
			g.groundItemDeques[g.plane][x][y].add(it);
			take(inv, slot, inv.amounts[slot]);
		} else if (op == REMOVE && worn.ids[0] == id) {
			for (int s = 0; s < 28; s++) {
				if (inv.ids[s] < 0) {
					move(inv, s, worn, 0);
					break;
				}
			}
		} else if ((op == Game.OBJECT || op == Game.NPC) && !"Examine".equals(action) && opens.containsKey(target)) {
			Interfaces.show(g, Interfaces.VIEW_NODE, opens.get(target));
			if (opens.get(target) == STORE) {
				Interfaces.show(g, Interfaces.TAB_NODE, STORE_INVENTORY);
			}
		} else if (op == Game.WIDGET && (widget & 0xffff) == 1 && root != BANK_OPENER && contains(root)) {
			Interfaces.show(g, Interfaces.VIEW_NODE, -1);
		} else if (op == Game.WIDGET && root == BANK_OPENER) {
			Interfaces.show(g, Interfaces.VIEW_NODE, BANK);
		} else if (op == Game.WIDGET && root == DEPOSIT_BOX) {
			ItemNode from = (widget & 0xffff) == 3 ? inv : worn;
			for (int s = 0; s < from.ids.length; s++) {
				deposit(from, s, from.amounts[s]);
			}
		} else if (op == DEPOSIT || op == SLOT && root == DEPOSIT_BOX && inv.ids[slot] == id) {
			for (int s = 0; s < 28; s++) {
				if (inv.ids[s] == id && (op == DEPOSIT || s == slot)) {
					deposit(inv, s, op == DEPOSIT ? inv.amounts[s] : 1);
				}
			}
		} else if (op == SLOT && root == STORE && stock.ids[slot] == id && stock.amounts[slot] > 0 && count(inv, COINS) >= prices.getOrDefault(id, 1)) {
			pay(inv, prices.getOrDefault(id, 1));
			take(stock, slot, 1);
			add(inv, id, 1, id == COINS);
		} else if (op == SLOT && root == STORE_INVENTORY && inv.ids[slot] == id) {
			take(inv, slot, 1);
			add(stock, id, 1, true);
			add(inv, COINS, prices.getOrDefault(id, 1), true);
		} else {
			return op == USE;
		}
		return true;
	}

	private static boolean contains(int root) {
		for (int r : ROOTS) {
			if (r == root) {
				return true;
			}
		}
		return false;
	}

	private static void deposit(ItemNode from, int slot, int amount) {
		if (from.ids[slot] >= 0) {
			add(bank, from.ids[slot], amount, true);
			take(from, slot, amount);
		}
	}

	private static int count(ItemNode c, int id) {
		int n = 0;
		for (int s = 0; s < c.ids.length; s++) {
			n += c.ids[s] == id ? c.amounts[s] : 0;
		}
		return n;
	}

	private static void pay(ItemNode c, int coins) {
		for (int s = 0; s < c.ids.length && coins > 0; s++) {
			if (c.ids[s] == COINS) {
				int n = Math.min(coins, c.amounts[s]);
				take(c, s, n);
				coins -= n;
			}
		}
	}

	/** Takes an amount from a slot; the slot empties when none is left, except in the shop's stock. */
	private static void take(ItemNode c, int slot, int amount) {
		c.amounts[slot] -= amount;
		if (c.amounts[slot] <= 0 && c != stock) {
			c.ids[slot] = -1;
			c.amounts[slot] = 0;
		}
	}

	/** Puts items in a container: on the slot of the same id when they stack, else one in each free slot. */
	private static void add(ItemNode c, int id, int amount, boolean stack) {
		for (int s = 0; s < c.ids.length && amount > 0; s++) {
			if (stack && c.ids[s] == id) {
				c.amounts[s] += amount;
				return;
			}
		}
		for (int s = 0; s < c.ids.length && amount > 0; s++) {
			if (c.ids[s] < 0) {
				c.ids[s] = id;
				c.amounts[s] = stack ? amount : 1;
				amount -= c.amounts[s];
			}
		}
	}

	/** Swaps slot a of one container with slot b of another. */
	static void move(ItemNode to, int a, ItemNode from, int b) {
		int id = to.ids[a], amount = to.amounts[a];
		to.ids[a] = from.ids[b];
		to.amounts[a] = from.amounts[b];
		from.ids[b] = id;
		from.amounts[b] = amount;
	}
}
