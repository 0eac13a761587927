// A stand-in for the game client: what an object id is.
package game;

public class ObjectDefinition {
	public int id;
	public String name;
	public String[] actions = new String[5];
	public int[] modelIds;
	public int[] transformIds;
	public short[] originalModelColors;
	public short[] modifiedModelColors;
	public int sizeX = 1;
	public int sizeY = 1;
	public int walkToData;
	public boolean clipping1 = true;
	public int clipping2 = 2;
	public boolean clipping3 = true;
}
