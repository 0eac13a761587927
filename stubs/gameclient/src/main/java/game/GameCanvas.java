// A stand-in for the game client: the canvas the game draws each frame on through getGraphics().
package game;

import java.awt.Canvas;

public class GameCanvas extends Canvas {
	public GameCanvas() {
		setSize(Game.WIDTH, Game.HEIGHT);
		setFocusable(true);
	}
}
