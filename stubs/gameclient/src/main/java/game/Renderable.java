// A stand-in for the game client: anything drawn in the scene, with its model and model height.
package game;

public class Renderable {
	public Model model;
	public int modelHeight;
}
