// A stand-in for the game client: the side tabs, their buttons and keys, the chatbox (dialogues, chat input), the orbs, a closable window, the combat, prayer, magic and logout tabs and the world switcher.
package game;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.function.IntConsumer;

final class Interfaces {
	static final int WINDOW = 2, LOGOUT = 69, INVENTORY = 149, ORBS = 160, CHATBOX = 162, MAGIC = 218, OPTIONS = 219, TALK = 231, EQUIPMENT = 387, PRAYER = 541, COMBAT = 593;
	static final int PRAYERS = 83, RETALIATE = 172, RUN = 173, QUICK_PRAYER = 375, KEYS = 1224;
	static final int TAB_NODE = 548 << 16 | 4, VIEW_NODE = 548 << 16 | 2, DIALOGUE_NODE = CHATBOX << 16 | 1, INPUT = 56;
	static final int[] ROOTS = {CHATBOX, ORBS, COMBAT, PRAYER, MAGIC, LOGOUT, WINDOW, OPTIONS, TALK};
	/** The side tabs' roots, in the order of their buttons (children FIRST_TAB on of 548, sprites TAB_SPRITE on); the prayers' levels, a bit each in config PRAYERS. */
	static final int[] TABS = {COMBAT, 320, 399, INVENTORY, EQUIPMENT, PRAYER, MAGIC, 7, 429, 109, LOGOUT, 261, 216, 239}, PRAYER_LEVELS = {1, 4, 7, 10};
	static final String[] TAB_NAMES = {"Combat", "Skills", "Quests", "Inventory", "Equipment", "Prayer", "Magic", "Clan Chat", "Friends", "Account", "Logout", "Settings", "Emotes", "Music"};
	static final int FIRST_TAB = 8, TAB_SPRITE = 1027, BOOK_SPRITE = 651, PRAYER_SPRITE = 115;
	/** Tab key bindings: config, shift of its 4-bit key field, root of the tab. */
	static final int[][] BINDINGS = {{KEYS, 0, COMBAT}, {KEYS, 15, INVENTORY}, {KEYS, 20, EQUIPMENT}, {1225, 0, MAGIC}, {1226, 5, LOGOUT}};
	static IntConsumer choice;
	static int hopTo = -1, hopAt;

	/** Builds the interfaces on log in; keys: F1 combat, F4 inventory, F5 equipment, F6 magic, F10 logout. */
	static void load(Game g) {
		g.setConfig(KEYS, 1 | 4 << 15 | 5 << 20);
		g.setConfig(1225, 6);
		g.setConfig(1226, 10 << 5);
		Widget[] c = g.widgets[CHATBOX] = root(CHATBOX, INPUT + 1);
		c[0] = new Widget(CHATBOX, 0, -1, 0, 0, 338, 519, 165);
		c[1] = new Widget(CHATBOX, 1, 0, 0, 7, 7, 506, 130);
		c[54] = new Widget(CHATBOX, 54, 0, 0, 0, 0, 519, 165);
		c[55] = new Widget(CHATBOX, 55, 0, 0, 5, 5, 509, 120);
		c[INPUT] = new Widget(CHATBOX, INPUT, 0, 4, 10, 142, 500, 16);
		c[INPUT].message = "";
		Widget[] o = g.widgets[ORBS] = root(ORBS, 23);
		o[16] = button(new Widget(ORBS, 16, -1, 5, 521, 80, 25, 25), "");
		o[22] = button(new Widget(ORBS, 22, -1, 5, 521, 110, 25, 25), "Toggle Run");
		Widget retaliate = button(new Widget(COMBAT, 0, -1, 4, 20, 200, 150, 30), "Auto retaliate");
		retaliate.message = "Auto retaliate";
		g.widgets[COMBAT] = new Widget[]{retaliate};
		Widget spell = button(new Widget(MAGIC, 0, -1, 5, 20, 20, 24, 24), "Cast");
		spell.spellName = "Wind Strike";
		g.widgets[MAGIC] = new Widget[]{spell};
		Widget[] p = g.widgets[PRAYER] = root(PRAYER, 1 + PRAYER_LEVELS.length);
		p[0].spriteIndex1 = BOOK_SPRITE;
		for (int i = 1; i < p.length; i++) {
			p[i] = button(new Widget(PRAYER, i, 0, 5, 10 + (i - 1) % 5 * 37, 10 + (i - 1) / 5 * 37, 32, 32), "");
			p[i].spriteIndex1 = PRAYER_SPRITE + i - 1;
		}
		Widget frame = new Widget(WINDOW, 0, -1, 0, 56, 40, 400, 250);
		Widget close = button(new Widget(WINDOW, 1, 0, 5, 370, 4, 26, 23), "Close");
		close.spriteIndex1 = 537;
		g.widgets[WINDOW] = new Widget[]{frame, close};
		worlds(g);
		Widget[] m = g.widgets[548] = Arrays.copyOf(g.widgets[548], FIRST_TAB + TABS.length);
		for (int i = 0; i < TABS.length; i++) {
			m[FIRST_TAB + i] = button(new Widget(548, FIRST_TAB + i, 0, 5, 527 + i % 7 * 33, i < 7 ? 168 : 466, 33, 36), TAB_NAMES[i]);
			m[FIRST_TAB + i].spriteIndex1 = TAB_SPRITE + i;
			if (g.widgets[TABS[i]] == null) {
				g.widgets[TABS[i]] = root(TABS[i], 1);
			}
		}
		show(g, TAB_NODE, INVENTORY);
		show(g, VIEW_NODE, -1);
		dialogue(g, -1);
		g.validWidgets[CHATBOX] = g.validWidgets[ORBS] = true;
	}

	/** The logout tab and world switcher 69: logout button, switch button (sprite 535), list (16, children by world number), rows (17). */
	private static void worlds(Game g) {
		Widget[] w = g.widgets[LOGOUT] = root(LOGOUT, 18);
		w[0] = button(new Widget(LOGOUT, 0, -1, 4, 20, 40, 150, 30), "Logout");
		w[0].message = "Click here to logout";
		w[1] = button(new Widget(LOGOUT, 1, -1, 5, 20, 220, 150, 30), "World Switcher");
		w[1].spriteIndex1 = 535;
		w[2] = new Widget(LOGOUT, 2, -1, 5, 0, 0, 190, 30);
		w[2].spriteIndex1 = 1133;
		w[16] = new Widget(LOGOUT, 16, -1, 0, 3, 37, 170, 180);
		w[17] = new Widget(LOGOUT, 17, -1, 0, 3, 37, 170, 180);
		w[16].children = new Widget[400];
		w[17].children = new Widget[g.worldCount * 6];
		for (int i = 0; i < g.worldCount; i++) {
			World world = g.worldArray[i];
			Widget[] row = w[17].children;
			for (int k = 0; k < 6; k++) {
				row[i * 6 + k] = new Widget(LOGOUT, 17, 17, 0, k == 0 ? 0 : 30 * k, i * 24, k == 0 ? 174 : 28, 20);
			}
			row[i * 6 + 1].spriteIndex1 = (world.type & 1) != 0 ? 1131 : 1130;
			row[i * 6 + 2].message = "" + world.index;
			row[i * 6 + 4].message = "" + world.population;
			row[i * 6 + 5].message = world.activity;
			w[16].children[world.index] = button(new Widget(LOGOUT, 16, 16, 0, 0, i * 24, 170, 20), "");
		}
		showWorldList(g, false);
	}

	private static Widget[] root(int root, int size) {
		Widget[] w = new Widget[size];
		for (int i = 0; i < size; i++) {
			w[i] = new Widget(root, i, i == 0 ? -1 : 0, 0, 0, 0, 0, 0);
		}
		return w;
	}

	private static Widget button(Widget w, String action) {
		w.actions = new String[]{action};
		return w;
	}

	private static void hide(Widget w, boolean hidden) {
		w.hiddenUntilMouseOver = hidden;
	}

	static void showWorldList(Game g, boolean open) {
		Widget[] w = g.widgets[LOGOUT];
		hide(w[0], open);
		for (int i : new int[]{2, 16, 17}) {
			hide(w[i], !open);
		}
	}

	static WidgetNode node(Game g, int hash) {
		return (WidgetNode) g.widgetNodes.get(hash);
	}

	/** Shows a root in a node slot (-1 = none); the root shown there before goes. */
	static void show(Game g, int hash, int root) {
		for (WidgetNode n; (n = node(g, hash)) != null; ) {
			g.validWidgets[n.id] = false;
			n.previous.next = n.next;
			n.next.previous = n.previous;
		}
		if (root >= 0) {
			WidgetNode n = new WidgetNode();
			n.id = root;
			g.widgetNodes.put(hash, n);
			g.validWidgets[root] = true;
		}
	}

	static void window(Game g) {
		show(g, VIEW_NODE, WINDOW);
	}

	/** An option dialogue in the chatbox (sprite 302 behind it); the choice goes to the handler. */
	static void options(Game g, IntConsumer handler, String... texts) {
		Widget holder = new Widget(OPTIONS, 1, 0, 0, 0, 0, 506, 130);
		holder.children = new Widget[texts.length + 1];
		holder.children[0] = new Widget(OPTIONS, 1, 1, 0, 0, 0, 0, 0);
		for (int i = 1; i <= texts.length; i++) {
			holder.children[i] = button(new Widget(OPTIONS, 1, 1, 4, 0, 18 + 20 * i, 506, 18), "Continue");
			holder.children[i].message = texts[i - 1];
		}
		Widget back = new Widget(OPTIONS, 0, -1, 5, 0, 0, 506, 130);
		back.spriteIndex1 = 302;
		Widget title = new Widget(OPTIONS, 2, 0, 4, 0, 0, 506, 16);
		title.message = "Select an Option";
		g.widgets[OPTIONS] = new Widget[]{back, holder, title};
		choice = handler;
		dialogue(g, OPTIONS);
	}

	/** A talk page in the chatbox: speaker, text and a continue line. */
	static void talk(Game g, String name, String text) {
		Widget[] t = g.widgets[TALK] = new Widget[]{new Widget(TALK, 0, -1, 4, 0, 0, 506, 130), new Widget(TALK, 1, 0, 4, 10, 20, 486, 60),
				button(new Widget(TALK, 2, 0, 4, 10, 100, 486, 16), "Continue")};
		t[0].message = name;
		t[1].message = text;
		t[2].message = "Click here to continue";
		dialogue(g, TALK);
	}

	static void dialogue(Game g, int root) {
		show(g, DIALOGUE_NODE, root);
		hide(g.widgets[CHATBOX][55], root >= 0);
	}

	static void choose(Game g, int option) {
		IntConsumer handler = choice;
		choice = null;
		dialogue(g, -1);
		handler.accept(option);
	}

	/** What the game does for a menu entry it knows here; false for the others. */
	static boolean act(Game g, int op, String action, int id, int x, int y) {
		if (op == Game.NPC && "Talk-to".equals(action)) {
			String name = g.localNpcs[id].definition.name;
			options(g, i -> talk(g, name, i == 1 ? "This is the game." : "Goodbye."), "Tell me about this place.", "Goodbye.");
		} else if (op == Game.NPC && "Attack".equals(action)) {
			Npc n = g.localNpcs[id];
			g.myPlayer.characterFacingUid = id;
			n.characterFacingUid = 32768 + g.myPlayerIndex;
			g.myPlayer.hitBars.add(new Node());
			n.hitBars.add(new Node());
		} else if (op == Items.ACTION && "Bury".equals(action)) {
			ItemNode inv = (ItemNode) g.itemStorage.get(Game.INVENTORY);
			inv.ids[x] = -1;
			inv.amounts[x] = 0;
			experience(g, 0, 45);
		} else if (op == Game.WIDGET) {
			return click(g, y >>> 16, y & 0xffff, x);
		} else {
			return false;
		}
		return true;
	}

	/** Adds experience to a skill and raises its level to match. */
	static void experience(Game g, int skill, int xp) {
		g.levelExperience[skill] += xp;
		int level = 1;
		for (int points = 0; level < 99; level++) {
			points += (int) Math.floor(level + 300.0 * Math.pow(2.0, level / 7.0));
			if (points / 4 > g.levelExperience[skill]) {
				break;
			}
		}
		g.currentLevelStat[skill] += level - g.levelStat[skill];
		g.levelStat[skill] = level;
	}

	private static boolean click(Game g, int root, int child, int sub) {
		if (root == ORBS && child == 22) {
			g.setConfig(RUN, 1 - g.configs1[RUN]);
		} else if (root == ORBS && child == 16) {
			g.setConfig(QUICK_PRAYER, g.configs1[QUICK_PRAYER] ^ 1);
		} else if (root == COMBAT) {
			g.setConfig(RETALIATE, 1 - g.configs1[RETALIATE]);
		} else if (root == 548 && child >= FIRST_TAB) {
			show(g, TAB_NODE, TABS[child - FIRST_TAB]);
			if (TABS[child - FIRST_TAB] == MAGIC) {
				g.spellSelected = false;
				g.selectedSpellName = null;
			}
		} else if (root == PRAYER && child > 0) {
			if (g.levelStat[5] >= PRAYER_LEVELS[child - 1]) {
				g.setConfig(PRAYERS, g.configs1[PRAYERS] ^ 1 << child - 1);
			}
		} else if (root == MAGIC) {
			g.spellSelected = !g.spellSelected;
			g.selectedSpellName = g.spellSelected ? g.widgets[MAGIC][0].spellName : null;
		} else if (root == WINDOW) {
			show(g, VIEW_NODE, -1);
		} else if (root == OPTIONS && sub > 0) {
			choose(g, sub);
		} else if (root == TALK) {
			dialogue(g, -1);
		} else if (root == LOGOUT && child == 0) {
			g.gameState = Game.LOGIN_SCREEN;
		} else if (root == LOGOUT && child == 1) {
			showWorldList(g, !g.widgets[LOGOUT][0].hiddenUntilMouseOver);
		} else if (root == LOGOUT && child == 16) {
			options(g, i -> {
				if (i == 1) {
					g.gameState = Game.LOADING;
					hopTo = sub;
					hopAt = g.currentTime + 50;
				}
			}, "Switch to world " + sub, "Cancel");
		} else {
			return false;
		}
		return true;
	}

	/** A key while logged in: tab keys, Esc, dialogue digits and space, the chat input and Enter. */
	static void key(Game g, KeyEvent e) {
		char c = e.getKeyChar();
		Widget input = g.widgets[CHATBOX][INPUT];
		int dialogue = node(g, DIALOGUE_NODE) == null ? -1 : node(g, DIALOGUE_NODE).id;
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			int code = e.getKeyCode();
			for (int[] b : BINDINGS) {
				if (code >= KeyEvent.VK_F1 && code <= KeyEvent.VK_F12 && (g.configs1[b[0]] >>> b[1] & 15) == code - KeyEvent.VK_F1 + 1) {
					show(g, TAB_NODE, b[2]);
				}
			}
			if (code == KeyEvent.VK_ESCAPE && g.configs1[KEYS] < 0) {
				show(g, VIEW_NODE, -1);
			} else if (code == KeyEvent.VK_BACK_SPACE && !input.message.isEmpty()) {
				input.message = input.message.substring(0, input.message.length() - 1);
			} else if (code == KeyEvent.VK_ENTER && !input.message.isEmpty()) {
				g.myPlayer.headMessage = input.message;
				g.addMessage(2, g.myPlayer.name.name, input.message);
				input.message = "";
			}
		} else if (e.getID() == KeyEvent.KEY_TYPED) {
			if (dialogue == OPTIONS && c >= '1' && c < '1' + g.widgets[OPTIONS][1].children.length - 1) {
				choose(g, c - '0');
			} else if (dialogue == TALK && c == ' ') {
				dialogue(g, -1);
			} else if (dialogue < 0 && c >= ' ' && c < 127 && input.message.length() < 80) {
				input.message += c;
			}
		}
	}

	/** Per frame: the end of a world hop, and the shown children of open interfaces stay displayed. */
	static void cycle(Game g) {
		if (hopTo >= 0 && g.currentTime >= hopAt) {
			for (World w : g.worldArray) {
				if (w.index == hopTo) {
					g.membersWorld = (w.type & 1) != 0;
				}
			}
			g.currentWorld = hopTo;
			hopTo = -1;
			g.gameState = Game.LOGGED_IN;
		}
		for (int root : ROOTS) {
			if (g.validWidgets[root]) {
				for (Widget w : g.widgets[root]) {
					for (Widget c : w.children == null ? new Widget[0] : w.children) {
						if (c != null && !w.hiddenUntilMouseOver) {
							c.displayedTime = g.currentTime;
						}
					}
				}
			}
		}
	}

	/** The screen box of a widget (its x/y are relative to its parent, or to the node that shows its root). */
	static Rectangle bounds(Game g, Widget w) {
		Rectangle r = new Rectangle(w.x, w.y, w.width, w.height);
		int parent = w.parentId;
		if (parent == -1) {
			for (Node bucket : g.widgetNodes.nodes) {
				for (Node n = bucket.next; n != bucket; n = n.next) {
					if (((WidgetNode) n).id == w.id >>> 16) {
						parent = (int) n.hash;
					}
				}
			}
		}
		if (parent != -1) {
			Rectangle p = bounds(g, g.widgets[parent >>> 16][parent & 0xffff]);
			r.translate(p.x, p.y);
		}
		return r;
	}

	private static boolean shown(Game g, Widget w) {
		return g.validWidgets[w.id >>> 16] && !w.hiddenUntilMouseOver;
	}

	/** Menu entries for the shown widgets of these interfaces under the mouse; false when there are none. */
	static boolean hover(Game g, int mx, int my) {
		int before = g.entries;
		for (int root : ROOTS) {
			if (g.validWidgets[root]) {
				for (Widget w : g.widgets[root]) {
					entries(g, w, -1, mx, my);
					for (int i = 0; w.children != null && i < w.children.length; i++) {
						if (w.children[i] != null && shown(g, w)) {
							entries(g, w.children[i], i, mx, my);
						}
					}
				}
			}
		}
		return g.entries > before;
	}

	private static void entries(Game g, Widget w, int sub, int mx, int my) {
		if (w.actions != null && shown(g, w) && bounds(g, w).contains(mx, my)) {
			for (int i = w.actions.length - 1; i >= 0; i--) {
				View.entry(g, w.actions[i], "", 1, Game.WIDGET, sub, w.id);
			}
		}
	}

	/** Draws the shown widgets of these interfaces: sprites as boxes, messages as text. */
	static void draw(Game g, Graphics2D f) {
		for (int root : ROOTS) {
			if (g.validWidgets[root]) {
				for (Widget w : g.widgets[root]) {
					paint(g, f, w);
					for (int i = 0; w.children != null && i < w.children.length && shown(g, w); i++) {
						if (w.children[i] != null) {
							paint(g, f, w.children[i]);
						}
					}
				}
			}
		}
	}

	private static void paint(Game g, Graphics2D f, Widget w) {
		if (!shown(g, w)) {
			return;
		}
		Rectangle r = bounds(g, w);
		if (w.spriteIndex1 >= 0 || w.actions != null && w.message == null || w.id == WINDOW << 16) {
			boolean on = w.id == (ORBS << 16 | 22) && g.configs1[RUN] == 1 || w.id == (ORBS << 16 | 16) && (g.configs1[QUICK_PRAYER] & 1) == 1
					|| w.id >>> 16 == PRAYER && (g.configs1[PRAYERS] >> (w.id & 0xffff) - 1 & 1) == 1;
			f.setColor(on ? Color.GREEN : new Color(120, 100, 70));
			f.fill(r);
		}
		if (w.message != null) {
			f.setColor(Color.BLACK);
			f.drawString(w.id == (CHATBOX << 16 | INPUT) ? g.myPlayer.name.name + ": " + w.message + "*" : w.message, r.x + 2, r.y + 13);
		}
	}
}
