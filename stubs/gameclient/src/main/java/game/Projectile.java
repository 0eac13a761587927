// A stand-in for the game client: a projectile in flight (a target below 0 is a player index as -(index + 1), above 0 an NPC index + 1).
package game;

public class Projectile extends Node {
	public int id;
	public int targetIndex;
	public int startX;
	public int startY;
	public Model model = Model.box(-8, -8, 8, 8, 16);
	public int modelHeight = 16;
}
