// A stand-in for the game client: a linked node, keyed by hash.
package game;

public class Node {
	public long hash;
	public Node next = this;
	public Node previous = this;
}
