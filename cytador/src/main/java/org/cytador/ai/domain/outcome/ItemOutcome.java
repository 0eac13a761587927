package org.cytador.ai.domain.outcome;

import java.util.Objects;

import org.cytador.ai.state.PlayerStateValue;
import org.cytador.ai.util.Time;

public class ItemOutcome extends AbstractOutcome {

	public final int itemId;
	public final PlayerStateValue amount;

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof ItemOutcome) {
			ItemOutcome other = (ItemOutcome) o;
			if (other.itemId != this.itemId || !Objects.equals(other.amount, this.amount)) {
				return false;
			}
			return true;
		}
		return false;
	}

	public ItemOutcome(Time time, int itemId, PlayerStateValue amount) {
		super(time);
		this.itemId = itemId;
		this.amount = amount;
	}

	public int getItemId() {
		return itemId;
	}

	public PlayerStateValue getAmount() {
		return amount;
	}

	public ItemOutcome(Time time, int itemId, int amount) {
		this(time, itemId, (playerState -> amount));
	}
}
