package org.cytador.rs07.api;

import org.cytador.rs07.utility.ConditionalSleep;

public class Bank$2$1 extends ConditionalSleep {
    public final Bank$2 outer;

    public Bank$2$1(Bank$2 outer, int timeout) {
        super(timeout);
        this.outer = outer;
    }

    @Override
    public boolean condition() {
        return outer.bank.isOpen();
    }
}
