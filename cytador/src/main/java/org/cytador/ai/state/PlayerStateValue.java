package org.cytador.ai.state;

public interface PlayerStateValue {
    int value(PlayerState state);
}
