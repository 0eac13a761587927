// A stand-in for the game client: taking ground items, and the projectiles and graphic effects a scene asks for.
package game;

/** Scene lines: projectile ID X Y (flies from the tile at the player) | graphic ID X Y (an effect on the tile). */
final class Scenery {
	static void load(Game g, String[] a) {
		int id = Integer.parseInt(a[1]), x = Integer.parseInt(a[2]) - g.mapBaseX, y = Integer.parseInt(a[3]) - g.mapBaseY;
		if (a[0].equals("projectile")) {
			Projectile p = new Projectile();
			p.id = id;
			p.targetIndex = -(g.myPlayerIndex + 1);
			p.startX = x * 128 + 64;
			p.startY = y * 128 + 64;
			g.projectiles.add(p);
		} else {
			GraphicsObject o = new GraphicsObject();
			o.id = id;
			o.gridX = x * 128 + 64;
			o.gridY = y * 128 + 64;
			o.plane = g.plane;
			g.graphicsObjects.add(o);
		}
	}

	/** Take: the item leaves its tile for the first free inventory slot; false for other actions. */
	static boolean perform(Game g, int op, String action, int id, int x, int y) {
		if (op != Game.GROUND_ITEM || !"Take".equals(action)) {
			return false;
		}
		NodeDeque deque = g.groundItemDeques[g.plane][x][y];
		ItemNode inv = (ItemNode) g.itemStorage.get(Game.INVENTORY);
		for (Node n = deque.head.next; n != deque.head; n = n.next) {
			for (int s = 0; s < 28 && ((GroundItem) n).id == id; s++) {
				if (inv.ids[s] < 0) {
					inv.ids[s] = id;
					inv.amounts[s] = ((GroundItem) n).amount;
					n.previous.next = n.next;
					n.next.previous = n.previous;
					return true;
				}
			}
		}
		return true;
	}
}
