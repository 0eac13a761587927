// A stand-in for the game client: an item container (ids, -1 for an empty slot, and amounts).
package game;

public class ItemNode extends Node {
	public int[] ids;
	public int[] amounts;

	ItemNode(int size) {
		ids = new int[size];
		amounts = new int[size];
		java.util.Arrays.fill(ids, -1);
	}
}
