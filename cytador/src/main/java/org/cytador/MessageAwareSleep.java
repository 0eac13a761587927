package org.cytador;

import org.cytador.rs07.api.listener.MessageListener;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.utility.ConditionalSleep;

/**
 * A {@link ConditionalSleep} that hears the game's chat messages while it sleeps.
 */
public abstract class MessageAwareSleep extends ConditionalSleep implements MessageListener {
    private final MethodProvider listenerContext;

    public MessageAwareSleep(MethodProvider context, int timeout, int sleepInterval) {
        super(timeout, sleepInterval);
        this.listenerContext = context;
    }

    @Override
    public void onStart() {
        listenerContext.getBot().addMessageListener(this);
    }

    @Override
    public void onFinish() {
        listenerContext.getBot().removeMessageListener(this);
    }
}
