/*
 * Static string helpers, each of which returns its argument as given.
 */
package org.cytador.rs07.api.ui;

public class HeadMessage {

	public static String decodeString(String s) {
		return s;
	}

	public static String decodeText(String s) {
		return s;
	}

	public static String decryptString(String s) {
		return s;
	}
}
