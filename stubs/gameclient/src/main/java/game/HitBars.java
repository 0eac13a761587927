// A stand-in for the game client: the hit bars shown over a character (a ring of nodes behind a sentinel head).
package game;

public class HitBars {
	public Node head = new Node();

	void add(Node n) {
		n.previous = head.previous;
		n.next = head;
		head.previous.next = n;
		head.previous = n;
	}
}
