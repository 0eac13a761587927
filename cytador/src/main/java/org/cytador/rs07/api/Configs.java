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
		return get(id) == part;
	}

	public int get(int id) {
		return client.accessor.getConfigs1()[id];
	}

	public boolean checkBits(int id, int bits) {
		return (get(id) & bits) != 0;
	}
}
