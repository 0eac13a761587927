// A stand-in for the game client: the drawing of the pile of items on a tile (every tile shares one box).
package game;

public class GroundItemStack {
	static final GroundItemStack PILE = new GroundItemStack();
	public Renderable animable1 = Model.box(-32, -32, 32, 32, 32);
	public int height = 32;
}
