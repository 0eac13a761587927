// A stand-in for the game client: one scene tile and what stands on it.
package game;

public class Tile {
	public int z;
	public int x;
	public int y;
	public SceneObject[] objects = new SceneObject[5];
	public WallObject wallObject;
	public GroundItemStack groundItemStack = GroundItemStack.PILE;

	Tile(int z, int x, int y) {
		this.z = z;
		this.x = x;
		this.y = y;
	}
}
