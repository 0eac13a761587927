// A stand-in for the game client: the collision flags of one plane.
package game;

public class CollisionMap {
	public int[][] flags = new int[104][104];
}
