/*
 * Favour tab module. Its House enum has no constants.
 */
package org.cytador.rs07.api;

import org.cytador.rs07.script.API;

/**
 * Provides access to the favour tab.
 */
public class Favour extends API {

    public enum House {
    }

    @Override
    public void initializeModule() {
    }
}
