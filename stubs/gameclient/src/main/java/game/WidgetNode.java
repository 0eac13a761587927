// A stand-in for the game client: an interface opened inside a parent widget (hash = parent widget id).
package game;

public class WidgetNode extends Node {
	public int id;
}
