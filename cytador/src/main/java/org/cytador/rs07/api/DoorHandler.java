/*
 * Door handling module. Its setup does nothing.
 */
package org.cytador.rs07.api;

import org.cytador.rs07.script.API;

/**
 * Provides utility for handling doors.
 */
public class DoorHandler extends API {

    @Override
    public void initializeModule() {
    }
}
