package org.cytador.rs07.randoms;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.util.Utilities;
import org.cytador.rs07.script.RandomEvent;
import org.cytador.rs07.script.RandomSolver;
import org.cytador.rs07.script.ScriptManifest;
import org.cytador.rs07.utility.Condition;
import org.cytador.rs07.utility.ConditionalSleep;

@ScriptManifest(name = "Welcome Screen", author = "Alex Morgan", version = 1.0, info = "", logo = "")
public class WelcomeScreen extends RandomSolver {
    /**
     * Method that runs in a loop
     *
     * @return number of millisec to sleep
     */
    @Override
    public int onLoop() throws InterruptedException {

        RS2Widget w = getWidgets().getWidgetContainingText(new String[] {Utilities.unscrambleString("")});

        if (w != null) {

            System.out.println(Condition.decryptString(""));

            if (w.interact()) {
                new ConditionalSleep(5000, 1000) {
                    @Override
                    public boolean condition() throws InterruptedException {
                        if (!client.isWelcomeScreenVisible()) {
                            return true;
                        }
                        return false;
                    }
                }.sleep();
                sleep(2000);
            }
        }
        return 100;
    }

    public WelcomeScreen() {
        super(RandomEvent.WELCOME_SOLVER);
    }

    @Override
    public boolean shouldActivate() {
        if (client.isLoggedIn() && client.isWelcomeScreenVisible()) {
            return true;
        }
        return false;
    }
}
