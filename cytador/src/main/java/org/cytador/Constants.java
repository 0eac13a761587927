/*
 * Places the data folder in a cytador directory under the user's home; a home of /home/u gives
 * /home/u/cytador.
 */
package org.cytador;

import java.io.File;

public final class Constants {

    public static final String DATA_DIR = System.getProperty("user.home") + File.separator + "cytador";

    private Constants() {
    }
}
