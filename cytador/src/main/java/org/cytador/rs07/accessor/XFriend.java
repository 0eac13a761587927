package org.cytador.rs07.accessor;

public interface XFriend {
	int getWorld();

	String getName();
}
