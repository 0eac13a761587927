// A stand-in for the game client: what an NPC id is.
package game;

public class NpcDefinition {
	public int id;
	public String name;
	public String[] actions = new String[5];
	public int[] modelIds;
	public short[] originalModelColors;
	public short[] modifiedModelColors;
	public int combatLevel;
	public boolean visibleOnMinimap = true;
	public int headIcon = -1;
	public boolean visible = true;
	public int[] transformIds;
	public int size = 1;
}
