package org.cytador.rs07.api;

import org.cytador.rs07.script.API;

/**
 * The configs internal api.
 */
public class Configs extends API {

	@Override
    public void initializeModule() {
    }

	public boolean isSet(int id, int part) {
		int i = get(id);
		return i == part;
	}

	public int get(int id) {
		return client.accessor.getConfigs1()[id];
	}

	public boolean checkBits(int id, int bits) {
		int value = get(id);
		return (value & bits) != 0;
	}
}
