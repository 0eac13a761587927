// A stand-in for the game client: projection of the scene to the screen, frame drawing and the menu.
package game;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

final class View {
	static final int[] SIN = new int[2048], COS = new int[2048];
	static final Rectangle VIEWPORT = new Rectangle(4, 4, 512, 334);
	static final BufferedImage frame = new BufferedImage(Game.WIDTH, Game.HEIGHT, BufferedImage.TYPE_INT_RGB);
	static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

	static {
		for (int i = 0; i < 2048; i++) {
			SIN[i] = (int) (65536.0D * Math.sin((double) i * 0.0030679615D));
			COS[i] = (int) (65536.0D * Math.cos((double) i * 0.0030679615D));
		}
	}

	/** What can be drawn and pointed at: a model at a fine position with a rotation, and its menu entries. */
	record Thing(Model model, int gridX, int gridY, int rotation, Color colour, String name, String[] actions, int op, int id, int x, int y, long uid) {
	}

	static int tileHeight(Game g, int x, int y, int plane) {
		int tileX = x >> 7, tileY = y >> 7, dx = x & 127, dy = y & 127;
		if (tileX < 0 || tileY < 0 || tileX > 103 || tileY > 103) {
			return 0;
		}
		if (plane < 3 && (g.renderRules[1][tileX][tileY] & 0x2) == 2) {
			plane++;
		}
		int[][] h = g.vertexHeights[plane];
		int y0 = (h[tileX][tileY] * (128 - dx) + h[tileX + 1][tileY] * dx) >> 7;
		int y1 = (h[tileX][tileY + 1] * (128 - dx) + h[tileX + 1][tileY + 1] * dx) >> 7;
		return (y0 * (128 - dy) + y1 * dy) >> 7;
	}

	/** Screen point of vertex (x, y, z) of something at (gridX, gridY) turned by rotation, or null when behind the camera. */
	static int[] project(Game g, int gridX, int gridY, int plane, int x, int y, int z, int rotation) {
		if (rotation != 0) {
			int t = z * SIN[rotation] + x * COS[rotation] >> 16;
			z = z * COS[rotation] - x * SIN[rotation] >> 16;
			x = t;
		}
		x += gridX - g.cameraX;
		y += tileHeight(g, gridX, gridY, plane) - g.cameraZ;
		z += gridY - g.cameraY;
		int t = z * SIN[g.cameraYaw] + x * COS[g.cameraYaw] >> 16;
		z = z * COS[g.cameraYaw] - x * SIN[g.cameraYaw] >> 16;
		x = t;
		t = y * COS[g.cameraPitch] - z * SIN[g.cameraPitch] >> 16;
		z = y * SIN[g.cameraPitch] + z * COS[g.cameraPitch] >> 16;
		if (z < 50) {
			return null;
		}
		return new int[]{x * g.scaleZ / z + g.viewportWidth / 2 + 4, t * g.scaleZ / z + g.viewportHeight / 2 + 4};
	}

	/** The model's triangles on screen (those with all corners in front of the camera). */
	static List<Polygon> triangles(Game g, Thing t) {
		Model m = t.model;
		int[][] p = new int[m.verticeCount][];
		for (int i = 0; i < m.verticeCount; i++) {
			p[i] = project(g, t.gridX, t.gridY, g.plane, m.verticesX[i], m.verticesY[i], m.verticesZ[i], t.rotation);
		}
		List<Polygon> list = new ArrayList<>();
		for (int i = 0; i < m.triangleCount; i++) {
			int[] a = p[m.trianglesA[i]], b = p[m.trianglesB[i]], c = p[m.trianglesC[i]];
			if (a != null && b != null && c != null) {
				list.add(new Polygon(new int[]{a[0], b[0], c[0]}, new int[]{a[1], b[1], c[1]}, 3));
			}
		}
		return list;
	}

	static Polygon tile(Game g, int x, int y) {
		Polygon p = new Polygon();
		for (int[] c : new int[][]{{0, 0}, {1, 0}, {1, 1}, {0, 1}}) {
			int[] s = project(g, (x + c[0]) * 128, (y + c[1]) * 128, g.plane, 0, 0, 0, 0);
			if (s == null) {
				return null;
			}
			p.addPoint(s[0], s[1]);
		}
		return p;
	}

	static Model doorModel(int orientation) {
		return switch (orientation) {
			case 0 -> Model.box(-64, -64, -52, 64, 220);
			case 1 -> Model.box(-64, 52, 64, 64, 220);
			case 2 -> Model.box(52, -64, 64, 64, 220);
			default -> Model.box(-64, -64, 64, -52, 220);
		};
	}

	/** Everything in the scene, farthest from the camera first. */
	static List<Thing> things(Game g) {
		List<Thing> list = new ArrayList<>();
		for (int x = 0; x < 104; x++) {
			for (int y = 0; y < 104; y++) {
				WallObject w = g.currentRegion.tiles[g.plane][x][y].wallObject;
				if (w != null) {
					ObjectDefinition d = Game.getObjectDefinition((int) (w.idHash >>> 17));
					list.add(new Thing((Model) w.animable1, w.x, w.y, 0, new Color(120, 80, 40), d.name, d.actions, Game.OBJECT, d.id, x, y, w.idHash));
				}
				NodeDeque deque = g.groundItemDeques[g.plane][x][y];
				for (Node n = deque.head.next; n != deque.head; n = n.next) {
					GroundItem it = (GroundItem) n;
					ItemDefinition d = Game.getItemDefinition(it.id);
					list.add(new Thing((Model) GroundItemStack.PILE.animable1, x * 128 + 64, y * 128 + 64, 0, Color.RED, d == null ? "Item " + it.id : d.name,
							d == null ? new ItemDefinition().groundActions : d.groundActions, Game.GROUND_ITEM, it.id, x, y, n.hash));
				}
			}
		}
		for (int[] w : g.walls) {
			list.add(new Thing(doorModel(w[2]), w[0] * 128 + 64, w[1] * 128 + 64, 0, new Color(90, 90, 100), null, null, 0, 0, 0, 0, 0));
		}
		for (SceneObject o : g.objects) {
			if (o != null) {
				ObjectDefinition d = Game.getObjectDefinition((int) (o.idHash >>> 17));
				list.add(new Thing((Model) o.animable, o.gridX, o.gridY, 0, Color.GRAY, d.name, d.actions, Game.OBJECT, d.id, o.localX, o.localY, o.idHash));
			}
		}
		for (int i = 0; i < g.localNpcs.length; i++) {
			Npc n = g.localNpcs[i];
			if (n != null) {
				list.add(new Thing(n.model, n.gridX, n.gridY, n.rotation, Color.YELLOW, n.definition.name, n.definition.actions, Game.NPC, i, 0, 0,
						Game.uid(n.gridX >> 7, n.gridY >> 7, 1, i)));
			}
		}
		Player me = g.myPlayer;
		list.add(new Thing(me.model, me.gridX, me.gridY, me.rotation, Color.WHITE, me.name.name, new String[0], 0, g.myPlayerIndex, 0, 0, 0));
		list.sort((a, b) -> Long.compare(depth(g, b), depth(g, a)));
		return list;
	}

	private static long depth(Game g, Thing t) {
		long dx = t.gridX - g.cameraX, dy = t.gridY - g.cameraY;
		return dx * dx + dy * dy;
	}

	/** Fills the menu with the entries for what is under the cursor (entry 0 is the bottom one, Cancel). */
	static void hover(Game g, List<Thing> things) {
		g.entries = 0;
		g.onCursorCount = 0;
		entry(g, "Cancel", "", 0, Game.CANCEL, 0, 0);
		int mx = g.mouseX, my = g.mouseY;
		if (!Interfaces.hover(g, mx, my) && !Items.hover(g, mx, my) && VIEWPORT.contains(mx, my)) {
			int[] best = null;
			long bestDepth = Long.MAX_VALUE;
			int px = g.myPlayer.gridX >> 7, py = g.myPlayer.gridY >> 7;
			for (int x = Math.max(0, px - 25); x < Math.min(104, px + 26); x++) {
				for (int y = Math.max(0, py - 25); y < Math.min(104, py + 26); y++) {
					Polygon p = tile(g, x, y);
					long dx = x * 128 + 64 - g.cameraX, dy = y * 128 + 64 - g.cameraY;
					if (p != null && p.contains(mx, my) && dx * dx + dy * dy < bestDepth) {
						best = new int[]{x, y};
						bestDepth = dx * dx + dy * dy;
					}
				}
			}
			if (best != null) {
				entry(g, "", "", 0, Game.WALK, best[0], best[1]);
			}
			for (Thing t : things) {
				if (t.op != 0 && triangles(g, t).stream().anyMatch(p -> p.intersects(mx - 1, my - 1, 3, 3))) {
					if (g.onCursorCount < g.onCursorUids.length) {
						g.onCursorUids[g.onCursorCount++] = t.uid;
					}
					entry(g, "Examine", t.name, t.id, Game.EXAMINE, t.x, t.y);
					for (int i = t.actions.length - 1; i >= 0; i--) {
						if (t.actions[i] != null) {
							entry(g, t.actions[i], t.name, t.id, t.op, t.x, t.y);
						}
					}
				}
			}
		} else {
			for (Widget w : g.widgets[548]) {
				if (w.actions != null && new Rectangle(w.x, w.y, w.width, w.height).contains(mx, my)) {
					for (int i = w.actions.length - 1; i >= 0; i--) {
						entry(g, w.actions[i], "", 1, Game.WIDGET, -1, w.id);
					}
				}
			}
		}
		g.menuCount = g.entries;
	}

	static void entry(Game g, String action, String target, int id, int op, int x, int y) {
		int i = g.entries++;
		g.menuAction[i] = action;
		g.menuSpecificAction[i] = target;
		g.menuActionId[i] = id;
		g.menuVar1[i] = op;
		g.menuVar2[i] = x;
		g.menuVar3[i] = y;
	}

	static void openMenu(Game g) {
		FontMetrics fm = frame.getGraphics().getFontMetrics(FONT);
		int w = fm.stringWidth("Choose Option");
		for (int i = 0; i < g.menuCount; i++) {
			w = Math.max(w, fm.stringWidth(g.menuAction[i] + " " + g.menuSpecificAction[i]));
		}
		g.menuWidth = w + 8;
		g.menuHeight = 15 * g.menuCount + 22;
		g.menuX = Math.max(0, Math.min(Game.WIDTH - g.menuWidth, g.mouseX - g.menuWidth / 2));
		g.menuY = Math.max(0, Math.min(Game.HEIGHT - g.menuHeight, g.mouseY));
		g.menuOpen = true;
	}

	/** Draws one frame into the buffer and the buffer through the canvas's getGraphics(). */
	static void draw(Game g) {
		Graphics2D f = frame.createGraphics();
		f.setFont(FONT);
		f.setColor(Color.BLACK);
		f.fillRect(0, 0, Game.WIDTH, Game.HEIGHT);
		if (g.gameState == Game.LOGGED_IN) {
			List<Thing> things = things(g);
			if (!g.menuOpen) {
				hover(g, things);
			}
			scene(g, f, things);
			panels(g, f);
		} else {
			f.setColor(Color.YELLOW);
			f.drawString("Welcome to the game", 320, 200);
			f.setColor(Color.WHITE);
			f.drawString("Username: " + g.username + (g.loginState == 0 && g.currentTime / 20 % 2 == 0 ? "|" : ""), 280, 245);
			f.drawString("Password: " + "*".repeat(g.password.length()) + (g.loginState == 1 && g.currentTime / 20 % 2 == 0 ? "|" : ""), 280, 265);
			if (g.loginResponse == 3) {
				f.setColor(Color.ORANGE);
				f.drawString("Invalid username or password.", 300, 300);
			}
		}
		f.dispose();
		Graphics screen = g.canvas.getGraphics();
		if (screen != null) {
			screen.drawImage(frame, 0, 0, null);
		}
	}

	private static void scene(Game g, Graphics2D f, List<Thing> things) {
		Graphics2D v = (Graphics2D) f.create(VIEWPORT.x, VIEWPORT.y, VIEWPORT.width, VIEWPORT.height);
		v.translate(-VIEWPORT.x, -VIEWPORT.y);
		int px = g.myPlayer.gridX >> 7, py = g.myPlayer.gridY >> 7;
		int[][] flags = g.clippingPlanes[g.plane].flags;
		for (int x = Math.max(0, px - 20); x < Math.min(104, px + 21); x++) {
			for (int y = Math.max(0, py - 20); y < Math.min(104, py + 21); y++) {
				Polygon p = tile(g, x, y);
				if (p != null) {
					v.setColor((flags[x][y] & 0x100) != 0 ? new Color(60, 70, 40) : new Color(40, 110 + (x + y & 1) * 10, 40));
					v.fill(p);
				}
			}
		}
		for (Thing t : things) {
			for (Polygon p : triangles(g, t)) {
				v.setColor(t.colour.darker());
				v.fill(p);
				v.setColor(t.colour);
				v.draw(p);
			}
		}
		v.dispose();
		if (g.menuOpen) {
			f.setColor(new Color(93, 84, 71));
			f.fillRect(g.menuX, g.menuY, g.menuWidth, g.menuHeight);
			f.setColor(Color.BLACK);
			f.fillRect(g.menuX + 1, g.menuY + 18, g.menuWidth - 2, g.menuHeight - 19);
			f.setColor(Color.BLACK);
			f.drawString("Choose Option", g.menuX + 3, g.menuY + 14);
			for (int row = 0; row < g.menuCount; row++) {
				int i = g.menuCount - 1 - row;
				f.setColor(new Rectangle(g.menuX, g.menuY + 19 + 15 * row, g.menuWidth, 15).contains(g.mouseX, g.mouseY) ? Color.YELLOW : Color.WHITE);
				f.drawString(g.menuAction[i] + " " + g.menuSpecificAction[i], g.menuX + 3, g.menuY + 31 + 15 * row);
			}
		} else if (g.menuCount > 0) {
			f.setColor(Color.WHITE);
			int i = g.menuCount - 1;
			f.drawString(g.menuAction[i] + " " + g.menuSpecificAction[i] + (g.menuCount > 2 ? " / " + (g.menuCount - 1) + " more options" : ""), 8, 18);
		}
	}

	private static void panels(Game g, Graphics2D f) {
		f.setColor(new Color(62, 53, 41));
		f.fillRect(520, 0, 245, 503);
		f.fillRect(0, 338, 520, 165);
		Graphics2D map = (Graphics2D) f.create();
		map.clip(new java.awt.geom.Ellipse2D.Float(570, 8, 148, 150));
		map.setColor(new Color(20, 20, 20));
		map.fillRect(570, 8, 148, 150);
		int bx = g.myPlayer.gridX, by = g.myPlayer.gridY;
		int[][] flags = g.clippingPlanes[g.plane].flags;
		for (int x = 0; x < 104; x++) {
			for (int y = 0; y < 104; y++) {
				int[] s = minimap(g, x, y, bx, by);
				if (s != null) {
					map.setColor((flags[x][y] & Game.MOVE_ALL) != 0 ? Color.DARK_GRAY : (flags[x][y] & 0xAA) != 0 ? Color.LIGHT_GRAY : new Color(40, 100, 40));
					map.fillRect(s[0] - 2, s[1] - 2, 5, 5);
					if (!g.groundItemDeques[g.plane][x][y].isEmpty()) {
						map.setColor(Color.RED);
						map.fillRect(s[0] - 1, s[1] - 1, 3, 3);
					}
				}
			}
		}
		for (Npc n : g.localNpcs) {
			int[] s = n == null ? null : minimap(g, n.gridX >> 7, n.gridY >> 7, bx, by);
			if (s != null) {
				map.setColor(Color.YELLOW);
				map.fillRect(s[0] - 1, s[1] - 1, 3, 3);
			}
		}
		map.dispose();
		f.setColor(Color.WHITE);
		f.fillRect(642, 81, 4, 4);
		f.drawString("Run " + g.runEnergy, 705, 155);
		for (int i = Interfaces.FIRST_TAB; i < g.widgets[548].length; i++) {
			Widget t = g.widgets[548][i];
			f.setColor(g.validWidgets[Interfaces.TABS[i - Interfaces.FIRST_TAB]] ? new Color(150, 120, 80) : new Color(110, 90, 60));
			f.fillRect(t.x, t.y, t.width - 1, t.height);
			f.setColor(Color.WHITE);
			f.drawString(t.actions[0].substring(0, 3), t.x + 6, t.y + 22);
		}
		f.setColor(new Color(80, 68, 52));
		f.fillRect(547, 205, 190, 261);
		ItemNode inv = (ItemNode) g.itemStorage.get(Game.INVENTORY);
		for (int slot = 0; slot < 28; slot++) {
			if (inv.ids[slot] >= 0) {
				int x = 563 + slot % 4 * 42, y = 213 + slot / 4 * 36;
				ItemDefinition d = Game.getItemDefinition(inv.ids[slot]);
				f.setColor(new Color(150, 120, 80));
				f.fillRect(x, y, 32, 32);
				f.setColor(Color.BLACK);
				f.drawString(d == null ? "" + inv.ids[slot] : d.name.substring(0, Math.min(4, d.name.length())), x + 1, y + 20);
				if (inv.amounts[slot] > 1) {
					f.setColor(Color.YELLOW);
					f.drawString("" + inv.amounts[slot], x, y + 10);
				}
			}
		}
		f.setColor(Color.BLACK);
		List<String> chat = g.chat;
		for (int i = Math.max(0, chat.size() - 8), row = 0; i < chat.size(); i++, row++) {
			f.drawString(chat.get(i), 10, 360 + row * 14);
		}
		Interfaces.draw(g, f);
	}

	/** The minimap point of a local tile, or null when it is off the minimap. */
	static int[] minimap(Game g, int x, int y, int gridX, int gridY) {
		int dx = x * 4 + 2 - gridX / 32, dy = y * 4 + 2 - gridY / 32;
		if (dx < -73 || dx >= 73 || dy < -75 || dy > 75) {
			return null;
		}
		int angle = g.minimapX & 0x7ff, sin = SIN[angle], cos = COS[angle];
		return new int[]{((dx * cos + dy * sin) >> 16) + 644, -((-dx * sin + dy * cos) >> 16) + 83};
	}
}
