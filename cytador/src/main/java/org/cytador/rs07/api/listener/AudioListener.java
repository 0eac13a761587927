package org.cytador.rs07.api.listener;

public interface AudioListener {

	/**
	 * Fires when the client plays an audio track or sound.
	 */
	void onPlayAudio(int soundID);
}
