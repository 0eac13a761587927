package org.cytador.rs07.randoms;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.script.RandomEvent;
import org.cytador.rs07.script.RandomSolver;
import org.cytador.rs07.script.ScriptManifest;

/**
 * Enters the account's PIN on the bank PIN interface by clicking the buttons that show its digits.
 */
@ScriptManifest(name = "Bank Pin", author = "CytaDor", version = 1.0, info = "Enters the bank PIN.", logo = "")
public class BankPin extends RandomSolver {
    private static final int PIN_INTERFACE = 213;

    private int entered;

    public BankPin() {
        super(RandomEvent.BANK_PIN);
    }

    @Override
    public boolean shouldActivate() {
        return !bot.getPin().isEmpty() && client.isLoggedIn() && getWidgets().isVisible(PIN_INTERFACE);
    }

    @Override
    public void onStart() {
        entered = 0;
    }

    @Override
    public int onLoop() throws InterruptedException {
        String pin = bot.getPin();
        if (entered >= pin.length()) {
            entered = 0;
            return 1000;
        }
        String digit = pin.substring(entered, entered + 1);
        RS2Widget button = getWidgets().singleFilter(PIN_INTERFACE, w -> w.isVisible() && digit.equals(w.getMessage()));
        if (button != null && button.interact()) {
            entered++;
        }
        return random(600, 1200);
    }
}
