// A stand-in for the game client: a hash table of node rings; each bucket is a sentinel node.
package game;

public class NodeTable {
	public Node[] nodes;
	public Node head;
	public Node tail;

	NodeTable(int size) {
		nodes = new Node[size];
		for (int i = 0; i < size; i++) {
			nodes[i] = new Node();
			nodes[i].hash = i;
		}
	}

	void put(long hash, Node n) {
		Node bucket = nodes[(int) (hash & (nodes.length - 1))];
		n.hash = hash;
		n.previous = bucket.previous;
		n.next = bucket;
		bucket.previous.next = n;
		bucket.previous = n;
	}

	Node get(long hash) {
		Node bucket = nodes[(int) (hash & (nodes.length - 1))];
		for (Node n = bucket.next; n != bucket; n = n.next) {
			if (n.hash == hash) {
				return n;
			}
		}
		return null;
	}
}
