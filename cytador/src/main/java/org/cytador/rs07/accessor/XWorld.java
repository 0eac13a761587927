package org.cytador.rs07.accessor;

public interface XWorld {
	int getIndex();

	String getDomain();

	int getLocationId();

	int getType();

	String getActivity();

	int getPopulation();
}
