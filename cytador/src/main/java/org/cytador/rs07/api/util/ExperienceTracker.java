/*
 * An API module whose initialization does nothing and which holds no state.
 */
package org.cytador.rs07.api.util;

import org.cytador.rs07.script.API;

public class ExperienceTracker extends API {

    @Override
    public void initializeModule() {
    }
}
