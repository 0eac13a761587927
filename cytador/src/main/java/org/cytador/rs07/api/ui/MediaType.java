/*
 * Five constants with no fields or behaviour; NONE covers widgets without media.
 */
package org.cytador.rs07.api.ui;

/**
 * What a widget shows as its media.
 */
public enum MediaType {
	MODEL, NPC_HEAD, PLAYER_HEAD, ITEM, NONE
}
