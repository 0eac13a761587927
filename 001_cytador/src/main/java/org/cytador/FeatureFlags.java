package org.cytador;

/**
 * Settings that the user may change while bots run.
 */
public class FeatureFlags {

    public static volatile boolean offline;

    public static volatile boolean breaksEnabled;

    public static volatile boolean dismissRandomsEnabled;

    public static volatile boolean scriptMirrorEnabled;

    public static volatile boolean disableMirror;

    public static volatile int defaultMirrorFps = -1;

    public static volatile int defaultMirrorReactionTime = -1;
}
