/*
 * Immutable pair of a message type and its text, with GAME the only type; decryptString returns
 * its argument unchanged.
 */
package org.cytador.rs07.api.ui;

/**
 * A chat message handed to message listeners.
 */
public class Message {

	public enum MessageType {
		GAME
	}

	private final MessageType type;
	private final String message;

	public Message(MessageType type, String message) {
		this.type = type;
		this.message = message;
	}

	public MessageType getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public static String decryptString(String s) {
		return s;
	}
}
