package org.cytador.rs07.api;

import org.cytador.core.accessor.Adapter;
import org.cytador.core.api.Wrapper;
import org.cytador.rs07.Bot;
import org.cytador.rs07.script.MethodProvider;

public class RS07Wrapper<C extends Adapter<?>> extends Wrapper<Bot, C> {

    public RS07Wrapper(C accessor) {
        super(accessor);
    }

    public MethodProvider getMethods() {
        return getBot().getMethods();
    }

    public Client getClient() {
        return getBot().getClient();
    }
}
