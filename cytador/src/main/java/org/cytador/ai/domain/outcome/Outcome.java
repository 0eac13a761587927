package org.cytador.ai.domain.outcome;

import org.cytador.ai.util.Time;

public interface Outcome {

    Time getTime();
}
