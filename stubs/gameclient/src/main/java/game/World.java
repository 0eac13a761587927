// A stand-in for the game client: one entry of the world list.
package game;

public class World {
	public int index;
	public String domain;
	public int locationId;
	public int type;
	public String activity;
	public int population;

	World(int index, int type, int population, String activity) {
		this.index = index;
		this.domain = "world" + index;
		this.type = type;
		this.population = population;
		this.activity = activity;
	}
}
