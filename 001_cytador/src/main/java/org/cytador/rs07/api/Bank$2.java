package org.cytador.rs07.api;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Spells;
import org.cytador.rs07.input.mouse.RectangleDestination;
import org.cytador.rs07.utility.ConditionalSleep;

public class Bank$2 extends ConditionalSleep {
    public final Bank bank;

    public Bank$2(Bank bank, int timeout) {
        super(timeout);
        this.bank = bank;
    }

    @Override
    public boolean condition() {
        // While the bank is closed, click the visible widget in interface 14 and wait for the bank to open
        if (!bank.isOpen()) {
            RS2Widget w = bank.widgets.getWidgetContainingText(14, Spells.decodeString(""));

            if (w != null && w.isVisible()) {
                bank.mouse.click(new RectangleDestination(bank.bot, w.getBounds()));

                new Bank$2$1(this, 2000).sleep();
            }

        }
        return bank.isOpen();
    }
}
