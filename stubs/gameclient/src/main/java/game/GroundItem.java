// A stand-in for the game client: an item lying on a tile.
package game;

public class GroundItem extends Node {
	public int id;
	public int amount;
}
