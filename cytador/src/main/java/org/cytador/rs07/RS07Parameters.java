/*
 * Loads a key=value launch configuration from a URL and serves it to the client applet as its
 * stub. The constructor must run first. It reads the properties and then resolves the code base
 * against the configuration's own URL. getJarURL resolves the jar name against that code base.
 * createApplet instantiates the main class through a loader the caller supplies, then attaches
 * this stub so the applet can read its parameters. The document base and the code base are the
 * same URL.
 */
package org.cytador.rs07;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * The game's launch configuration: key=value lines naming the main class ({@code main}), the jar ({@code jar}),
 * the code base ({@code codebase}, relative to the configuration) and the applet parameters.
 */
public class RS07Parameters implements AppletStub {

    /**
     * Filled once by the constructor. getLaunchParams hands out this live object, so any change a
     * caller makes is seen by getParameter, getJarURL and getMainClass.
     */
    private final Properties launchParams = new Properties();

    private final URL codeBase;

    public RS07Parameters(String source) throws IOException {
        URL url = new URL(source);
        try (InputStream in = url.openStream()) {
            launchParams.load(in);
        }
        // Must follow the load, because the code base comes from the file. With no "codebase" key
        // the default "." resolves to the directory that holds the configuration, and a relative
        // value resolves beneath that directory.
        codeBase = new URL(url, launchParams.getProperty("codebase", "."));
    }

    /** Reads the packed game archive that the launcher serves. */
    public static byte[] jagexLoaderDownloader(URL url, boolean useCaches) throws IOException {
        // Takes a fresh connection on every call, and useCaches decides whether a cached copy may
        // be served.
        java.net.URLConnection connection = url.openConnection();
        connection.setUseCaches(useCaches);
        try (InputStream in = connection.getInputStream()) {
            // Reads to the end of the stream, so the whole archive is held in memory. The try
            // block closes the stream even when the read fails.
            return in.readAllBytes();
        }
    }

    public Properties getLaunchParams() {
        return launchParams;
    }

    public URL getJarURL() throws MalformedURLException {
        // Resolved against the code base rather than the configuration URL, so a relative jar name
        // is taken from the code base directory.
        return new URL(codeBase, launchParams.getProperty("jar"));
    }

    public String getMainClass() {
        return launchParams.getProperty("main");
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public URL getDocumentBase() {
        return codeBase;
    }

    @Override
    public URL getCodeBase() {
        return codeBase;
    }

    @Override
    public String getParameter(String name) {
        // Every key in the configuration, including main, jar and codebase, is also visible as an
        // applet parameter.
        return launchParams.getProperty(name);
    }

    @Override
    public AppletContext getAppletContext() {
        return null;
    }

    @Override
    public void appletResize(int width, int height) {
    }

    /** Creates the client applet from the loaded classes and gives it this configuration. */
    public Applet createApplet(ClassLoader loader) throws ReflectiveOperationException {
        // Needs a no-argument constructor on the main class. A class that is not an Applet fails
        // at the cast.
        Applet applet = (Applet) loader.loadClass(getMainClass()).getDeclaredConstructor().newInstance();
        // The stub is set before the applet is returned, so the configuration is already in place
        // when the caller starts the applet.
        applet.setStub(this);
        return applet;
    }
}
