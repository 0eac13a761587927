// A stand-in for the game client: a player.
package game;

public class Player extends Actor {
	public Name name;
	public int combatLevel = 3;
	public int prayerIcon = -1;
	public int skullIcon = -1;
	public int team;
}
