// A stand-in for the game client: a wall-type object on one side of a tile, such as a door (x/y in fine units, z the plane).
package game;

public class WallObject {
	public long idHash;
	public int configHash;
	public int x;
	public int y;
	public int z;
	public int orientation1;
	public int orientation2;
	public Renderable animable1;
	public Renderable animable2;
}
