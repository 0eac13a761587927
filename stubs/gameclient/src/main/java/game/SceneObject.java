// A stand-in for the game client: an object standing on tiles (idHash and configHash as Game.uid and type | rotation << 6).
package game;

public class SceneObject {
	public long idHash;
	public int configHash;
	public int localX;
	public int localY;
	public int gridX;
	public int gridY;
	public int xOffset;
	public int yOffset;
	public Renderable animable;
	public int plane;
	public int rotation;
}
