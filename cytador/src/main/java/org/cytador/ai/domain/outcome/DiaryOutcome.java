package org.cytador.ai.domain.outcome;

import org.cytador.ai.util.Time;
import org.cytador.rs07.api.Diaries;

public class DiaryOutcome extends AbstractOutcome {

	public final Diaries.Diary diary;

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof DiaryOutcome) {
			DiaryOutcome other = (DiaryOutcome) o;
			if (other.diary != this.diary) {
				return false;
			}
			return true;
		}
		return false;
	}

	public DiaryOutcome(Time time, Diaries.Diary diary) {
		super(time);
		this.diary = diary;
	}

	public Diaries.Diary getDiary() {
		return diary;
	}
}
