/*
 * Static string helpers, each of which returns the string passed in, unchanged.
 */
package org.cytador.rs07.api.ui;

public class Spells {

	public static String IiiiiiiiIiIi(String s) {
		return s;
	}

	public static String decodeString(String s) {
		return s;
	}

	public static String decryptString(String s) {
		return s;
	}

	public static String iiIIiiiiiIi(String s) {
		return s;
	}

	public static String xorDecodeString(String s) {
		return s;
	}
}
