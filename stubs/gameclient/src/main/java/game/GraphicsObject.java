// A stand-in for the game client: a graphic effect on a tile, such as a spell circle (grid position in fine units).
package game;

public class GraphicsObject extends Node {
	public int id;
	public int gridX;
	public int gridY;
	public int plane;
	public int height;
	public Model model = Model.box(-48, -48, 48, 48, 8);
	public int modelHeight = 8;
}
