package org.cytador.rs07.api.listener;

import org.cytador.rs07.api.ui.Message;

public interface MessageListener {

	void onMessage(Message e) throws InterruptedException;
}
