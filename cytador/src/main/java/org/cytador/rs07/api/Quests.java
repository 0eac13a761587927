/*
 * Quests module. Quest has no constants, and getName returns the constant's name.
 */
package org.cytador.rs07.api;

import org.cytador.rs07.script.API;

/**
 * Provides access to quests and quest progression.
 */
public class Quests extends API {

    public enum Quest {
        ;

        public String getName() {
            return name();
        }
    }

    @Override
    public void initializeModule() {
    }
}
