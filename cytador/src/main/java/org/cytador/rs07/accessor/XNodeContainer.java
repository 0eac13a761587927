package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Accessor;

public interface XNodeContainer extends Accessor {
	XNode[] getNodes();

	XNode getHead();

	XNode getTail();
}
