package org.cytador.ai.domain.outcome;

import java.util.Arrays;

import org.cytador.ai.util.Time;

public class ConsumableItemOutcome extends ItemOutcome {

	public final Consumable[] consumables;

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof ConsumableItemOutcome) {
			ConsumableItemOutcome other = (ConsumableItemOutcome) o;
			return other.itemId == this.itemId && other.amount == this.amount && Arrays.equals(other.consumables, this.consumables);
		}
		return false;
	}

	public ConsumableItemOutcome(Time time, int itemId, int amount, Consumable... consumables) {
		super(time, itemId, amount);
		this.consumables = consumables;
	}

	public Consumable[] getConsumables() {
		return consumables;
	}

	public static class Consumable {

		public final int itemId;

		public final int amount;

		public Consumable(int itemId, int amount) {
			this.itemId = itemId;
			this.amount = amount;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof Consumable) {
				Consumable other = (Consumable) o;
				return other.itemId == this.itemId && other.amount == this.amount;
			}
			return false;
		}
	}
}
