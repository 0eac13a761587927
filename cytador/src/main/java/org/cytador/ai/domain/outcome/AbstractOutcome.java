package org.cytador.ai.domain.outcome;

import org.cytador.ai.util.Time;

public class AbstractOutcome implements org.cytador.ai.domain.outcome.Outcome {

	public final Time time;

	public AbstractOutcome(Time time) {
		this.time = time;
	}

	@Override
	public Time getTime() {
		return time;
	}
}
