// A stand-in for the game client: the mouse handler; the loop takes the presses from its queue.
package game;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Mouse implements MouseListener, MouseMotionListener, FocusListener {
	final Game game;
	final Queue<int[]> presses = new ConcurrentLinkedQueue<>();

	Mouse(Game game) {
		this.game = game;
	}

	public void mousePressed(MouseEvent e) {
		mouseMoved(e);
		presses.add(new int[]{e.getX(), e.getY(), e.getButton() == MouseEvent.BUTTON3 || e.isMetaDown() ? 3 : 1});
	}

	public void mouseMoved(MouseEvent e) {
		game.mouseX = e.getX();
		game.mouseY = e.getY();
	}

	public void mouseDragged(MouseEvent e) {
		mouseMoved(e);
	}

	public void mouseExited(MouseEvent e) {
		game.mouseX = game.mouseY = -1;
	}

	public void mouseEntered(MouseEvent e) {
		mouseMoved(e);
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
	}
}
