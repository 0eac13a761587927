// A stand-in for the game client: what comes up while playing: the welcome screen, the bank PIN, an NPC that talks to the player, the maze.
package game;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Scene lines: welcome TEXT (the welcome screen after login, a button with TEXT) | pin DIGITS (the bank PIN, asked after login) |
 * talk NAME (the NPCs of that name say the player's name, face the player and leave on any of their actions) |
 * maze ID X Y ORIENTATION NAME ACTIONS (a maze door: any action opens it, it is gone and the player walks through) |
 * shrine ID X Y NAME ACTIONS (the maze's end: any action ends the maze); in these lines '-' is an empty name or action.
 */
final class RandomEvents {
	static final int WELCOME = 378, PIN = 213, SHRINE_MODEL = 3334;
	static final Set<Npc> talkers = new HashSet<>();
	static final Set<Integer> doors = new HashSet<>(), shrines = new HashSet<>();
	static String pin = "", entered = "";

	static void load(Game g, String[] a) {
		switch (a[0]) {
			case "welcome" -> {
				Widget button = new Widget(WELCOME, 1, 0, 4, 300, 280, 165, 40);
				button.message = text(a[1]);
				g.widgets[WELCOME] = new Widget[]{new Widget(WELCOME, 0, -1, 0, 0, 0, Game.WIDTH, Game.HEIGHT), button};
				WidgetNode node = new WidgetNode();
				node.id = WELCOME;
				g.widgetNodes.put(548 << 16, node);
				g.validWidgets[WELCOME] = true;
				g.validWidgets[548] = false;
			}
			case "pin" -> {
				pin = a[1];
				entered = "";
				Widget[] w = g.widgets[PIN] = new Widget[11];
				w[0] = new Widget(PIN, 0, -1, 0, 0, 0, 516, 338);
				for (int d = 0; d < 10; d++) {
					w[d + 1] = new Widget(PIN, d + 1, 0, 4, 60 + d % 5 * 80, 80 + d / 5 * 70, 60, 50);
					w[d + 1].message = String.valueOf(d);
				}
				g.validWidgets[PIN] = true;
			}
			case "talk" -> {
				for (Npc n : g.localNpcs) {
					if (n != null && n.definition.name.equals(text(a[1]))) {
						n.headMessage = g.myPlayer.name.name;
						n.characterFacingUid = 32768 + g.myPlayerIndex;
						talkers.add(n);
					}
				}
			}
			case "maze" -> {
				int x = local(a[2], g.mapBaseX), y = local(a[3], g.mapBaseY), o = Integer.parseInt(a[4]);
				ObjectDefinition d = definition(a[1], a[5], a[6], Integer.parseInt(a[1]));
				Scene.door(g, d.id, x, y, o);
				doors.add(d.id);
			}
			case "shrine" -> {
				int x = local(a[2], g.mapBaseX), y = local(a[3], g.mapBaseY);
				ObjectDefinition d = definition(a[1], a[4], a[5], SHRINE_MODEL);
				SceneObject o = new SceneObject();
				o.idHash = Game.uid(x, y, 2, d.id);
				o.configHash = 10;
				o.localX = o.xOffset = x;
				o.localY = o.yOffset = y;
				o.gridX = x * 128 + 64;
				o.gridY = y * 128 + 64;
				o.plane = g.plane;
				o.animable = Model.box(-56, -56, 56, 56, 160);
				g.objects[Arrays.asList(g.objects).indexOf(null)] = o;
				g.currentRegion.tiles[g.plane][x][y].objects[0] = o;
				g.clippingPlanes[g.plane].flags[x][y] |= 0x100;
				shrines.add(d.id);
			}
			default -> {
			}
		}
	}

	/** A click on the welcome screen (it takes every click; its button closes it) or on a PIN digit; false when neither took it. */
	static boolean click(Game g, int x, int y) {
		if (g.validWidgets[WELCOME]) {
			if (contains(g.widgets[WELCOME][1], x, y)) {
				g.validWidgets[WELCOME] = false;
				g.validWidgets[548] = true;
				for (Node n : g.widgetNodes.nodes) {
					for (Node c = n.next; c != n; c = c.next) {
						if (c instanceof WidgetNode && ((WidgetNode) c).id == WELCOME) {
							c.previous.next = c.next;
							c.next.previous = c.previous;
						}
					}
				}
			}
			return true;
		}
		if (g.validWidgets[PIN]) {
			for (int d = 1; d <= 10; d++) {
				if (contains(g.widgets[PIN][d], x, y)) {
					entered += g.widgets[PIN][d].message;
					if (entered.length() == pin.length()) {
						g.validWidgets[PIN] = !entered.equals(pin);
						entered = "";
					}
					return true;
				}
			}
		}
		return false;
	}

	/** Performs an action on a talking NPC, a maze door or the shrine; false when the target is none of them. */
	static boolean perform(Game g, int op, int id, int x, int y) {
		if (op == Game.NPC && talkers.remove(g.localNpcs[id])) {
			g.localNpcs[id] = null;
			return true;
		}
		if (op != Game.OBJECT) {
			return false;
		}
		Tile tile = g.currentRegion.tiles[g.plane][x][y];
		if (doors.contains(id) && tile.wallObject != null && (int) (tile.wallObject.idHash >>> 17) == id) {
			int o = tile.wallObject.orientation1, nx = x + Scene.NX[o], ny = y + Scene.NY[o];
			int px = g.myPlayer.gridX >> 7, py = g.myPlayer.gridY >> 7;
			tile.wallObject = null;
			Scene.wall(g, x, y, o, false);
			boolean near = Math.abs(px - x) + Math.abs(py - y) <= Math.abs(px - nx) + Math.abs(py - ny);
			g.walkTo(near ? nx : x, near ? ny : y);
			return true;
		}
		if (shrines.contains(id)) {
			for (int tx = 0; tx < 104; tx++) {
				for (int ty = 0; ty < 104; ty++) {
					Tile t = g.currentRegion.tiles[g.plane][tx][ty];
					if (t.wallObject != null && doors.contains((int) (t.wallObject.idHash >>> 17))) {
						Scene.wall(g, tx, ty, t.wallObject.orientation1, false);
						t.wallObject = null;
					}
				}
			}
			for (int i = 0; i < g.objects.length; i++) {
				SceneObject o = g.objects[i];
				if (o != null && shrines.contains((int) (o.idHash >>> 17))) {
					g.objects[i] = null;
					g.currentRegion.tiles[g.plane][o.localX][o.localY].objects[0] = null;
					g.clippingPlanes[g.plane].flags[o.localX][o.localY] &= ~0x100;
				}
			}
			g.addMessage(0, "", "The maze is solved.");
			return true;
		}
		return false;
	}

	private static boolean contains(Widget w, int x, int y) {
		return x >= w.x && y >= w.y && x < w.x + w.width && y < w.y + w.height;
	}

	private static ObjectDefinition definition(String id, String name, String actions, int model) {
		ObjectDefinition d = new ObjectDefinition();
		d.id = Integer.parseInt(id);
		d.name = text(name);
		d.actions = Arrays.copyOf(Arrays.stream(actions.split(",", -1)).map(RandomEvents::text).toArray(String[]::new), 5);
		d.modelIds = new int[]{model};
		Game.objectDefinitions.put(d.id, d);
		return d;
	}

	private static String text(String s) {
		return s.equals("-") ? "" : s.replace('_', ' ');
	}

	private static int local(String s, int base) {
		return Integer.parseInt(s) - base;
	}
}
