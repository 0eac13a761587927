package org.cytador.ai.domain.outcome;

import org.cytador.ai.util.Time;
import org.cytador.rs07.api.Quests;

public class QuestOutcome extends AbstractOutcome {

	public final Quests.Quest quest;

	public QuestOutcome(Time time, Quests.Quest quest) {
		super(time);
		this.quest = quest;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof QuestOutcome) {
			QuestOutcome other = (QuestOutcome) o;
			if (other.quest != this.quest) {
				return false;
			}
			return true;
		}
		return false;
	}

	public Quests.Quest getQuest() {
		return quest;
	}
}
