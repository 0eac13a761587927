// A stand-in for the game client: loads the logged-in state and the scene file.
package game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * The scene file's lines (world tiles; '_' in a name or action is a space; actions are comma separated, '-' is none; a name '-' is empty; '#' starts a comment):
 * base X Y PLANE | player X Y NAME | npc ID X Y NAME ACTIONS [LEVEL] | object ID X Y NAME ACTIONS [SIZEX SIZEY] |
 * door ID X Y ORIENTATION NAME | wall X Y SIDES (letters of nesw) | height X Y HEIGHT | item ID NAME ACTIONS |
 * ground ID AMOUNT X Y | inv SLOT ID AMOUNT | config ID VALUE (sent to the client on login) | window (opens a closable interface) | welcome, pin, talk, maze, shrine: see RandomEvents |
 * projectile, graphic: see Scenery | teleport, level: see Movement
 */
final class Scene {
	static final int[] OWN = {0x80, 0x2, 0x8, 0x20}, OTHER = {0x8, 0x20, 0x80, 0x2}, NX = {-1, 0, 1, 0}, NY = {0, 1, 0, -1};

	static void load(Game g, Reader in) {
		g.walls.clear();
		g.currentRegion = new Region();
		g.clippingPlanes = new CollisionMap[4];
		g.groundItemDeques = new NodeDeque[4][104][104];
		Arrays.fill(g.objects, null);
		for (int z = 0; z < 4; z++) {
			g.clippingPlanes[z] = new CollisionMap();
			for (int x = 0; x < 104; x++) {
				for (int y = 0; y < 104; y++) {
					g.currentRegion.tiles[z][x][y] = new Tile(z, x, y);
					g.groundItemDeques[z][x][y] = new NodeDeque();
				}
			}
		}
		g.vertexHeights = new int[4][105][105];
		g.renderRules = new byte[4][104][104];
		Arrays.fill(g.levelStat, 1);
		Arrays.fill(g.currentLevelStat, 1);
		g.levelStat[3] = g.currentLevelStat[3] = 10;
		g.levelExperience[3] = 1154;
		g.itemStorage.put(Game.INVENTORY, new ItemNode(28));
		Items.load(g);
		interfaces(g);
		Interfaces.load(g);
		int npcs = 0;
		try (BufferedReader r = new BufferedReader(in)) {
			for (String line; (line = r.readLine()) != null; ) {
				String[] a = line.replaceAll("#.*", "").trim().split("\\s+");
				switch (a[0]) {
					case "base" -> {
						g.mapBaseX = i(a[1]);
						g.mapBaseY = i(a[2]);
						g.plane = i(a[3]);
					}
					case "player" -> {
						Player p = new Player();
						p.name = new Name(text(a[3]));
						p.place(x(g, a[1]), y(g, a[2]));
						box(p, 36, 190);
						g.localPlayers[g.myPlayerIndex = 2047] = g.myPlayer = p;
					}
					case "npc" -> {
						NpcDefinition d = new NpcDefinition();
						d.id = i(a[1]);
						d.name = text(a[4]);
						d.actions = actions(a[5]);
						d.combatLevel = a.length > 6 ? i(a[6]) : 0;
						Npc n = new Npc();
						n.definition = d;
						n.place(x(g, a[2]), y(g, a[3]));
						box(n, 40, 170);
						g.localNpcs[npcs++] = n;
					}
					case "object" -> {
						ObjectDefinition d = definition(i(a[1]), a[4], a[5]);
						d.sizeX = a.length > 6 ? i(a[6]) : 1;
						d.sizeY = a.length > 7 ? i(a[7]) : 1;
						int x = x(g, a[2]), y = y(g, a[3]);
						SceneObject o = new SceneObject();
						o.idHash = Game.uid(x, y, 2, d.id);
						o.configHash = 10;
						o.localX = x;
						o.localY = y;
						o.xOffset = x + d.sizeX - 1;
						o.yOffset = y + d.sizeY - 1;
						o.gridX = x * 128 + d.sizeX * 64;
						o.gridY = y * 128 + d.sizeY * 64;
						o.plane = g.plane;
						o.animable = Model.box(-d.sizeX * 64 + 8, -d.sizeY * 64 + 8, d.sizeX * 64 - 8, d.sizeY * 64 - 8, 160);
						g.objects[Arrays.asList(g.objects).indexOf(null)] = o;
						for (int tx = x; tx < x + d.sizeX; tx++) {
							for (int ty = y; ty < y + d.sizeY; ty++) {
								g.clippingPlanes[g.plane].flags[tx][ty] |= 0x100;
								g.currentRegion.tiles[g.plane][tx][ty].objects[0] = o;
							}
						}
					}
					case "door" -> {
						int id = i(a[1]), x = x(g, a[2]), y = y(g, a[3]), o = i(a[4]);
						definition(id, a[5], "Open");
						definition(id + 1, a[5], "Close");
						door(g, id, x, y, o);
					}
					case "wall" -> {
						for (char c : a[3].toCharArray()) {
							wall(g, x(g, a[1]), y(g, a[2]), "wnes".indexOf(c), true);
							g.walls.add(new int[]{x(g, a[1]), y(g, a[2]), "wnes".indexOf(c)});
						}
					}
					case "height" -> g.vertexHeights[g.plane][x(g, a[1])][y(g, a[2])] = i(a[3]);
					case "item" -> {
						ItemDefinition d = new ItemDefinition();
						d.id = i(a[1]);
						d.name = text(a[2]);
						d.invActions = actions(a[3]);
						Game.itemDefinitions.put(d.id, d);
					}
					case "ground" -> {
						GroundItem it = new GroundItem();
						it.id = i(a[1]);
						it.amount = i(a[2]);
						it.hash = Game.uid(x(g, a[3]), y(g, a[4]), 3, it.id);
						g.groundItemDeques[g.plane][x(g, a[3])][y(g, a[4])].add(it);
					}
					case "config" -> g.setConfig(i(a[1]), i(a[2]));
					case "opens", "stock" -> Items.load(g, a);
					case "window" -> Interfaces.window(g);
					case "welcome", "pin", "talk", "maze", "shrine" -> RandomEvents.load(g, a);
					case "projectile", "graphic" -> Scenery.load(g, a);
					case "teleport", "level" -> Movement.load(g, a);
					case "inv" -> {
						ItemNode inv = (ItemNode) g.itemStorage.get(Game.INVENTORY);
						inv.ids[i(a[1])] = i(a[2]);
						inv.amounts[i(a[1])] = i(a[3]);
					}
					default -> {
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Puts up (or takes down) a wall on one side (0 west, 1 north, 2 east, 3 south) of a tile, on both tiles it parts. */
	/** Puts a closed door (a wall object that blocks its side of the tile) with the given id and orientation. */
	static void door(Game g, int id, int x, int y, int o) {
		WallObject w = new WallObject();
		w.idHash = Game.uid(x, y, 2, id);
		w.configHash = o << 6;
		w.x = x * 128 + 64;
		w.y = y * 128 + 64;
		w.z = g.plane;
		w.orientation1 = o;
		w.animable1 = View.doorModel(o);
		g.currentRegion.tiles[g.plane][x][y].wallObject = w;
		wall(g, x, y, o, true);
	}

	static void wall(Game g, int x, int y, int side, boolean add) {
		int[][] f = g.clippingPlanes[g.plane].flags;
		f[x][y] = add ? f[x][y] | OWN[side] : f[x][y] & ~OWN[side];
		int nx = x + NX[side], ny = y + NY[side];
		f[nx][ny] = add ? f[nx][ny] | OTHER[side] : f[nx][ny] & ~OTHER[side];
	}

	/** The fixed-mode main interface 548 and the inventory interface 149 inside its side panel (child 4). */
	private static void interfaces(Game g) {
		Widget[] m = g.widgets[548] = new Widget[]{
				new Widget(548, 0, -1, 0, 0, 0, Game.WIDTH, Game.HEIGHT),
				new Widget(548, 1, 0, 0, 626, 168, 33, 36),
				new Widget(548, 2, 0, 0, 4, 4, 512, 334),
				new Widget(548, 3, 0, 5, 550, 4, 190, 160),
				new Widget(548, 4, 0, 0, 547, 205, 190, 261),
				new Widget(548, 5, 0, 0, 0, 338, 519, 165),
				new Widget(548, 6, 0, 4, 705, 140, 50, 20),
				new Widget(548, 7, 0, 4, 10, 480, 500, 16)};
		m[0].boundsIndex = 0;
		g.widgetBoundsWidth[0] = Game.WIDTH;
		g.widgetBoundsHeight[0] = Game.HEIGHT;
		m[2].contentType = 1337;
		m[3].contentType = 1338;
		m[3].spriteIndex1 = 1183;
		Widget inv = new Widget(149, 0, -1, 2, 16, 8, 158, 248);
		inv.inv = new int[28];
		inv.invStackSizes = new int[28];
		inv.invSpritePaddingX = 10;
		inv.invSpritePaddingY = 4;
		g.widgets[149] = new Widget[]{inv};
		WidgetNode node = new WidgetNode();
		node.id = 149;
		g.widgetNodes.put(548 << 16 | 4, node);
		g.validWidgets[548] = g.validWidgets[149] = true;
	}

	private static ObjectDefinition definition(int id, String name, String actions) {
		ObjectDefinition d = new ObjectDefinition();
		d.id = id;
		d.name = text(name);
		d.actions = actions(actions);
		Game.objectDefinitions.put(id, d);
		return d;
	}

	private static void box(Actor a, int half, int height) {
		a.model = Model.box(-half, -half, half, half, height);
		a.modelHeight = height;
	}

	private static String[] actions(String s) {
		return Arrays.copyOf(Arrays.stream(s.split(",", -1)).map(a -> a.equals("-") ? null : text(a)).toArray(String[]::new), 5);
	}

	private static String text(String s) {
		return s.equals("-") ? "" : s.replace('_', ' ');
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}

	private static int x(Game g, String s) {
		return i(s) - g.mapBaseX;
	}

	private static int y(Game g, String s) {
		return i(s) - g.mapBaseY;
	}
}
