/*
 * Hint arrow module. Its setup does nothing.
 */
package org.cytador.rs07.api;

import org.cytador.rs07.script.API;

/**
 * Provides access to the hint arrow.
 */
public class HintArrow extends API {

    @Override
    public void initializeModule() {
    }
}
