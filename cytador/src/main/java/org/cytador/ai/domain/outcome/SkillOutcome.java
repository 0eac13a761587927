package org.cytador.ai.domain.outcome;

import java.util.Objects;

import org.cytador.ai.state.PlayerStateValue;
import org.cytador.ai.util.Time;
import org.cytador.rs07.api.ui.Skill;

public class SkillOutcome extends AbstractOutcome {

	public final PlayerStateValue amount;
	public final Skill skill;

	public Skill getSkill() {
		return skill;
	}

	public PlayerStateValue getAmount() {
		return amount;
	}

	public SkillOutcome(Time time, Skill skill, PlayerStateValue amount) {
		super(time);
		this.skill = skill;
		this.amount = amount;
	}

	public SkillOutcome(Time time, Skill skill, int experience) {
		this(time, skill, (playerState -> experience));
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof SkillOutcome) {
			SkillOutcome other = (SkillOutcome) o;
			if (other.skill != this.skill || !Objects.equals(other.amount, this.amount)) {
				return false;
			}
			return true;
		}
		return false;
	}
}
