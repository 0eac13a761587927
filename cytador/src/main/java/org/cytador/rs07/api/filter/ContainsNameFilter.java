/*
 * Reuses NameFilter's null check and loop, and overrides only the comparison with a lowercase
 * substring test.
 */
package org.cytador.rs07.api.filter;

/**
 * Matches an item or entity whose name contains one of the given strings, ignoring case.
 */
public class ContainsNameFilter<T> extends NameFilter<T> {

    public ContainsNameFilter(String... strings) {
        super(strings);
    }

    @Override
    protected boolean matches(String name, String wanted) {
        // For example, the name "Rune axe" matches the wanted string "AXE".
        return name.toLowerCase().contains(wanted.toLowerCase());
    }
}
