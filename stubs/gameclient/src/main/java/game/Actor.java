// A stand-in for the game client: a moving character (player or NPC); modelHeight backs its height.
package game;

public class Actor extends Renderable {
	public int animation = -1;
	public int animation2 = -1;
	public int animationDelay;
	public int animationSpot = -1;
	public int animationStanding = 808;
	public int characterFacingUid = -1;
	public int gridX;
	public int gridY;
	public HitBars hitBars = new HitBars();
	public String headMessage;
	public int rotation;
	public int[] splatDamage = new int[4];
	public int[] splatSecondaryDamage = new int[4];
	public int[] splatSecondaryType = new int[4];
	public int[] splatTime = new int[4];
	public int[] splatType = new int[4];
	public int walkingQueueSize;
	public int[] walkingQueueX = new int[10];
	public int[] walkingQueueY = new int[10];

	void place(int localX, int localY) {
		gridX = localX * 128 + 64;
		gridY = localY * 128 + 64;
	}
}
