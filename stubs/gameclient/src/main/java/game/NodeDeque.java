// A stand-in for the game client: a ring of nodes behind a sentinel head.
package game;

public class NodeDeque {
	public Node head = new Node();

	void add(Node n) {
		n.previous = head.previous;
		n.next = head;
		head.previous.next = n;
		head.previous = n;
	}

	boolean isEmpty() {
		return head.next == head;
	}
}
