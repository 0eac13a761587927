/*
 * Two mouse actions, each of which returns whether the action succeeded.
 */
package org.cytador.rs07.api.model;

/**
 * Something on the screen that the mouse can hover over and interact with through the menu.
 */
public interface Interactable {

    boolean interact(String... actions);

    boolean hover();
}
