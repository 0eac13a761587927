// A stand-in for the game client: a player's display name.
package game;

public class Name {
	public String name;

	Name(String name) {
		this.name = name;
	}
}
