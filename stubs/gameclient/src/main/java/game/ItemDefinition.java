// A stand-in for the game client: what an item id is.
package game;

public class ItemDefinition {
	public int id;
	public String name;
	public String[] invActions = new String[5];
	public String[] groundActions = {null, null, "Take", null, null};
	public int modelId;
	public short[] originalModelColors;
	public short[] modifiedModelColors;
	public int notedId = -1;
	public int unnotedId = -1;
	public int placeholderInfo = -1;
	public int placeholderTemplate = -1;
	public int boughtInfo = -1;
	public int boughtTemplate = -1;
}
