package org.cytador;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies the game client's jar into the cache.
 */
public final class JarDownloader {

    private JarDownloader() {
    }

    public static void download(URL from, File to) throws IOException {
        File target = to.isDirectory() ? new File(to, new File(from.getPath()).getName()) : to;
        try (InputStream in = from.openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
