package org.cytador.core.accessor;

import org.cytador.BaseBot;
import org.cytador.core.api.Wrapper;

/**
 * An accessor that knows its bot and keeps the wrapper made for it.
 */
public interface Adapter<W extends Wrapper<?, ?>> extends Accessor {

	<B extends BaseBot> B getBot();

	W getWrapper();

	void setWrapper(Wrapper<?, ?> wrapper);
}
