/*
 * Each prayer owns one distinct power-of-two bit, so several active prayers pack into one int; a
 * value of 5 holds the Thick Skin and Clarity of Thought bits.
 */
package org.cytador.rs07.api.ui;

/**
 * A prayer: its bit in the active-prayers config, its sprite in the prayer book and the level it needs.
 */
public enum PrayerButton {
	THICK_SKIN(1, 115, 1), BURST_OF_STRENGTH(1 << 1, 116, 4), CLARITY_OF_THOUGHT(1 << 2, 117, 7), ROCK_SKIN(1 << 3, 118, 10);

	private final int bit;
	private final int spriteId;
	private final int requiredLevel;

	PrayerButton(int bit, int spriteId, int requiredLevel) {
		this.bit = bit;
		this.spriteId = spriteId;
		this.requiredLevel = requiredLevel;
	}

	public int getBit() {
		return bit;
	}

	public int getSpriteId() {
		return spriteId;
	}

	public int getRequiredLevel() {
		return requiredLevel;
	}
}
