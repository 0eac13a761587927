/*
 * Achievement diary module. Its Diary enum has no constants and setup does nothing.
 */
package org.cytador.rs07.api;

import org.cytador.rs07.script.API;

/**
 * Provides access to achievement diaries.
 */
public class Diaries extends API {

    public enum Diary {
    }

    @Override
    public void initializeModule() {
    }
}
