package org.cytador.rs07.randoms;

import org.cytador.rs07.accessor.XClient;
import org.cytador.rs07.api.Client;
import org.cytador.rs07.constants.ResponseCode;
import org.cytador.rs07.script.RandomEvent;
import org.cytador.rs07.script.RandomSolver;
import org.cytador.rs07.script.ScriptManifest;
import org.cytador.rs07.utility.ConditionalSleep;

/**
 * Logs in with the bot's account: fills the focused login field (login state 0 = username, 1 = password), tabs, enters.
 */
@ScriptManifest(name = "Auto Login", author = "CytaDor", version = 1.0, info = "Logs in with the bot's account.", logo = "")
public class AutoLogin extends RandomSolver {

    public AutoLogin() {
        super(RandomEvent.AUTO_LOGIN);
    }

    @Override
    public boolean shouldActivate() {
        return client.getGameState() == Client.GameState.LOGGED_OUT;
    }

    @Override
    public int onLoop() throws InterruptedException {
        XClient accessor = client.accessor;
        boolean passwordField = accessor.getLoginState() == 1;
        String typed = passwordField ? accessor.getPassword() : accessor.getUsername();
        String wanted = passwordField ? bot.getPassword() : bot.getUsername();
        if (!wanted.equals(typed)) {
            for (int i = typed.length(); i > 0; i--) {
                keyboard.typeKey('\b');
            }
            keyboard.typeString(wanted, false);
        } else if (bot.getUsername().equals(accessor.getUsername()) && bot.getPassword().equals(accessor.getPassword())) {
            keyboard.typeEnter();
            new ConditionalSleep(10000, 500) {
                @Override
                public boolean condition() {
                    return client.isLoggedIn();
                }
            }.sleep();
        } else {
            keyboard.typeKey('\t');
        }
        return 600;
    }

    @Override
    public void onResponseCode(int code) throws InterruptedException {
        if (ResponseCode.isDisabledError(code) || ResponseCode.isUpdateError(code) || ResponseCode.isMembersError(code)) {
            bot.getScriptExecutor().stop(false);
        }
    }
}
