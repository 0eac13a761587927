package org.cytador.rs07.api.listener;

public interface LoginResponseCodeListener {

    void onResponseCode(int responseCode) throws InterruptedException;
}
