package org.cytador.core.inject.hook;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The hooks of one client revision, read from a hooks file of whitespace separated lines:
 * {@code revision N}, {@code client URL} (relative to the hooks file), {@code class ACCESSOR GAMECLASS},
 * {@code getter ACCESSOR METHOD OWNER FIELD}, {@code setter ACCESSOR METHOD OWNER FIELD},
 * {@code invoker ACCESSOR METHOD OWNER GAMEMETHOD},
 * {@code canvas GAMECLASS} and {@code callback KIND OWNER METHOD}; {@code #} starts a comment.
 */
public class HookCollection {

    /** A method of an accessor interface and the field, or the method, of the game that backs it. */
    public static class FieldHook {

        public final String accessor, method, owner, field;

        FieldHook(String[] words) {
            accessor = words[1];
            method = words[2];
            owner = words[3];
            field = words[4];
        }
    }

    private int revision = -1;

    private URL clientUrl;

    private String canvasClass;

    private final Map<String, String> classes = new LinkedHashMap<>();

    private final List<FieldHook> getters = new ArrayList<>();

    private final List<FieldHook> setters = new ArrayList<>();

    private final List<FieldHook> invokers = new ArrayList<>();

    private final Map<String, String[]> callbacks = new LinkedHashMap<>();

    public HookCollection(URL source) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(source.openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                switch (words[0]) {
                    case "revision": revision = Integer.parseInt(words[1]); break;
                    case "client": clientUrl = new URL(source, words[1]); break;
                    case "canvas": canvasClass = words[1]; break;
                    case "class": classes.put(words[1], words[2]); break;
                    case "getter": getters.add(new FieldHook(words)); break;
                    case "setter": setters.add(new FieldHook(words)); break;
                    case "invoker": invokers.add(new FieldHook(words)); break;
                    case "callback": callbacks.put(words[1], new String[]{words[2], words[3]}); break;
                    default: break;
                }
            }
        }
    }

    public int getRevision() {
        return revision;
    }

    public URL getClientUrl() {
        return clientUrl;
    }

    public String getCanvasClass() {
        return canvasClass;
    }

    /** Accessor interface simple names mapped to the game classes that implement them. */
    public Map<String, String> getClasses() {
        return classes;
    }

    public List<FieldHook> getGetters() {
        return getters;
    }

    public List<FieldHook> getSetters() {
        return setters;
    }

    public List<FieldHook> getInvokers() {
        return invokers;
    }

    /** The game method (owner, name) that a callback kind is injected into, or null. */
    public String[] getCallback(String kind) {
        return callbacks.get(kind);
    }
}
