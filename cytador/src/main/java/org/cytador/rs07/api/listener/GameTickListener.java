package org.cytador.rs07.api.listener;

public interface GameTickListener {

    void onGameTick();
}
