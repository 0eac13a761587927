package org.cytador.rs07.accessor;

public interface XRS2Buffer {

	byte[] getBuf();

	int getPos();
}
