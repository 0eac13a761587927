// A stand-in for the game client: the hit bars shown over a character (a ring of nodes behind a sentinel head).
package game;

public class HitBars extends NodeDeque {
}
