package org.cytador;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cytador.rs07.randoms.BreakManager;

/**
 * Settings that the user may change while bots run.
 */
public class FeatureFlags {

    public static volatile boolean offline;

    public static volatile boolean breaksEnabled;

    public static final List<BreakManager.BreakProfile> profiles = new CopyOnWriteArrayList<>();

    public static volatile boolean dismissRandomsEnabled;

    public static volatile boolean scriptMirrorEnabled;

    public static volatile boolean disableMirror;

    public static volatile int defaultMirrorFps = -1;

    public static volatile int defaultMirrorReactionTime = -1;
}
