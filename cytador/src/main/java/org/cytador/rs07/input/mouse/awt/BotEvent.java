package org.cytador.rs07.input.mouse.awt;

import org.cytador.rs07.input.BotInputEvent;

public interface BotEvent extends BotInputEvent {
}
