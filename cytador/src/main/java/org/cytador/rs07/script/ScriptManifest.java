package org.cytador.rs07.script;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the annotation can be read by reflection from a loaded script class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ScriptManifest {
    /**
     * @return the name of the script
     */
    String name();

    /**
     * @return the description of the script
     */
    String info();

    /**
     * @return Your name
     */
    String author();

    /**
     * @return the version of the script
     */
    double version();

    /**
     * @return the logo of the script
     */
    String logo();
}
