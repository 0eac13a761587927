package org.cytador;

/**
 * A field that an injection pass added to a game class.
 */
public class InjectedField {

    private final String type;

    public InjectedField(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
