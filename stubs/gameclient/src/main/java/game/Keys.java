// A stand-in for the game client: the key handler; pressed and typed keys queue up for the loop, arrow keys are held.
package game;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Keys implements KeyListener, FocusListener {
	final Queue<KeyEvent> typed = new ConcurrentLinkedQueue<>();
	final boolean[] held = new boolean[256];

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() < held.length) {
			held[e.getKeyCode()] = true;
		}
		typed.add(e);
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() < held.length) {
			held[e.getKeyCode()] = false;
		}
	}

	public void keyTyped(KeyEvent e) {
		typed.add(e);
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		java.util.Arrays.fill(held, false);
	}
}
