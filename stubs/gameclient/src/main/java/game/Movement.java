// A stand-in for the game client: walking by a minimap click, running (config 173: two steps a tick) and teleport items.
package game;

import java.util.HashMap;
import java.util.Map;

/** Scene lines: teleport ITEM X Y (any action on the item in the inventory uses it up and puts the player there) | level SKILL LEVEL. */
final class Movement {
	static final int RUN = 173;
	static final Map<Integer, int[]> teleports = new HashMap<>();

	static void load(Game g, String[] a) {
		if (a[0].equals("teleport")) {
			teleports.put(Integer.parseInt(a[1]), new int[]{Integer.parseInt(a[2]) - g.mapBaseX, Integer.parseInt(a[3]) - g.mapBaseY});
		} else {
			g.levelStat[Integer.parseInt(a[1])] = g.currentLevelStat[Integer.parseInt(a[1])] = Integer.parseInt(a[2]);
		}
	}

	/** A left click inside the minimap walks to the tile under it (the inverse of View.minimap); false elsewhere. */
	static boolean click(Game g, int sx, int sy) {
		int x = sx - 644, y = 83 - sy;
		if (x * x * 75 * 75 + y * y * 74 * 74 > 74 * 74 * 75 * 75) {
			return false;
		}
		int angle = g.minimapX & 0x7ff, sin = View.SIN[angle], cos = View.COS[angle];
		int dx = x * cos - y * sin >> 16, dy = x * sin + y * cos >> 16;
		g.walkTo(Math.max(0, Math.min(103, Math.floorDiv(dx + g.myPlayer.gridX / 32, 4))), Math.max(0, Math.min(103, Math.floorDiv(dy + g.myPlayer.gridY / 32, 4))));
		return true;
	}

	/** Per tick while running: the step after the next one is taken at once. */
	static void run(Game g) {
		if (g.configs1[RUN] == 1 && g.path.size() > 1) {
			g.path.poll();
		}
	}

	/** An inventory action on a teleport item; false for anything else. */
	static boolean perform(Game g, int op, int id, int slot) {
		ItemNode inv = (ItemNode) g.itemStorage.get(Game.INVENTORY);
		int[] to = teleports.get(id);
		if (op < Items.ACTION || op > Items.ACTION + 4 || to == null || inv.ids[slot] != id) {
			return false;
		}
		if (--inv.amounts[slot] <= 0) {
			inv.ids[slot] = -1;
		}
		g.path.clear();
		g.stepX = -1;
		g.myPlayer.place(to[0], to[1]);
		return true;
	}
}
