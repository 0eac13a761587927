package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Accessor;

public interface XNode extends Accessor {
	long getHash();

	XNode getNext();

	XNode getPrevious();
}
