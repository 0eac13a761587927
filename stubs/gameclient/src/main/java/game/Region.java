// A stand-in for the game client: the loaded scene of 4 planes of 104x104 tiles.
package game;

public class Region {
	public Tile[][][] tiles = new Tile[4][104][104];
}
