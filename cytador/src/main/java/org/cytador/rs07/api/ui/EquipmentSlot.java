/*
 * Lists equipment slots whose three indices all equal the ordinal; forSlotId searches them
 * linearly and gives null for an unknown slot.
 */
package org.cytador.rs07.api.ui;

/**
 * An equipment slot: its index in the equipment, in the client's item storage and among the equipment widget's children.
 */
public enum EquipmentSlot {
	WEAPON;

	public final int slot = ordinal();
	public final int realSlot = ordinal();
	public final int childId = ordinal();

	public static EquipmentSlot forSlotId(int slot) {
		for (EquipmentSlot equipmentSlot : values()) {
			if (equipmentSlot.slot == slot) {
				return equipmentSlot;
			}
		}
		return null;
	}
}
