package org.cytador.rs07.api.listener;

public interface ConfigListener {

    void onConfig(int key, int value) throws InterruptedException;
}
