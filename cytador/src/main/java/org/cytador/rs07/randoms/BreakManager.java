package org.cytador.rs07.randoms;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.concurrent.Callable;

import org.cytador.FeatureFlags;
import org.cytador.core.AbstractMethodProvider;
import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Client;
import org.cytador.rs07.api.util.DynamicCircularPathFinder;
import org.cytador.rs07.input.filter.KeyboardInputFilter;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.script.RandomEvent;
import org.cytador.rs07.script.RandomPainter;
import org.cytador.rs07.script.RandomSolver;
import org.cytador.rs07.script.ScriptManifest;

/**
 * This random gets activated when the player has played for the number of minutes
 * set by the user and then logs out the player.
 */

@ScriptManifest(name = "BreakManager", author = "Acme Studio", version = 1.1, info = "Takes breaks", logo = "")
public class BreakManager extends RandomSolver {
    private int botTime;
    private long breakLength;
    private long breakStartTime;
    private long lastLoggedInTime;
    private boolean noProfile;
    private RandomPainter painter;
    private Color backgroundColor = new Color(0, 0, 0, 180);
    private Font smallFont = new Font(KeyboardInputFilter.xorDecodeString(""), Font.PLAIN, 12);
    private Font largeFont = new Font(AbstractMethodProvider.decryptString(""), Font.BOLD, 14);
    private int profileIndex;

    public BreakManager(Bot bot) {
        super(RandomEvent.BREAK_MANAGER);
        this.painter = new RandomPainter(this) {
            @Override
            public void onPaint(Graphics2D g) {
                g.setColor(backgroundColor);
                g.fillRect(175, 161, 418, 220);
                g.setColor(Color.cyan);
                g.setFont(largeFont);
                g.drawString(DynamicCircularPathFinder.decryptString(""), 315, 200);
                g.setFont(smallFont);
                if (FeatureFlags.offline || BreakManager.this.bot.getUsername().equals(KeyboardInputFilter.xorDecodeString(""))) {
                    g.drawString(DynamicCircularPathFinder.decryptString(""), 175, 235);
                    g.drawString(KeyboardInputFilter.xorDecodeString(""), 350, 265);
                } else {
                    g.drawString(DynamicCircularPathFinder.decryptString("") + (int) ((System.currentTimeMillis() - lastLoggedInTime) / 60000) + KeyboardInputFilter.xorDecodeString(""), 250, 235);
                    g.drawString(DynamicCircularPathFinder.decryptString("") + (breakLength - (int) ((System.currentTimeMillis() - lastLoggedInTime) / 60000)) + KeyboardInputFilter.xorDecodeString(""), 250, 265);
                }
            }
        };
    }

    @Override
    public String getStatus() {
        if (FeatureFlags.breaksEnabled && !noProfile) {
            int secondsLeft = (int) (this.botTime * 60000 - (System.currentTimeMillis() - this.breakStartTime)) / 1000;
            return "" + Math.max(secondsLeft, 0);
        }
        return AbstractMethodProvider.decryptString("");
    }

    @Override
    public boolean shouldActivate() {
        if (FeatureFlags.profiles.isEmpty() || !FeatureFlags.breaksEnabled) {
            noProfile = true;
            return false;
        }
        if (this.noProfile) {
            selectBreakProfile();
            if (this.noProfile) {
                return false;
            }
        }
        try {
            if (this.botTime <= 0 || this.breakLength <= 0L) {
                this.noProfile = true;
                return false;
            }
            if (this.client.getGameState() == Client.GameState.LOGGED_IN) {
                if (System.currentTimeMillis() - this.breakStartTime > this.botTime * 60000) {
                    Callable<Boolean> breakCondition = this.bot.getBreakCondition();
                    if (breakCondition != null && !breakCondition.call().booleanValue()) {
                        return false;
                    }
                    if (this.myPlayer().isUnderAttack()) {
                        this.bot.getLogger().error(KeyboardInputFilter.xorDecodeString(""));
                        return false;
                    }
                    if (this.client.isWelcomeScreenVisible()) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            if (this.client.getGameState() == Client.GameState.LOGGED_OUT) {
                if (System.currentTimeMillis() - this.lastLoggedInTime < this.breakLength * 60000L && !FeatureFlags.offline && !this.bot.getUsername().equals(AbstractMethodProvider.decryptString(""))) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int onLoop() {
        if (this.client.getGameState() == Client.GameState.LOGGED_IN) {
            this.lastLoggedInTime = System.currentTimeMillis();
            if (this.getWidgets().closeOpenInterface() && this.getLogoutTab().logOut()) {
                return 1000;
            }
        }
        if (this.getMouse().isOnScreen()) {
            this.getMouse().moveOutsideScreen();
        }
        return 3000;
    }

    @Override
    public void onExit() {
        try {
            if (this.bot.getUsername().equals(KeyboardInputFilter.xorDecodeString("")) || FeatureFlags.offline) {
                this.bot.getScriptExecutor().stop();
            }
        } catch (InterruptedException interruptedException) {
        }
        this.selectBreakProfile();
    }

    @Override
    public RandomPainter getPainter() {
        return this.painter;
    }

    private void selectBreakProfile() {
        try {
            BreakProfile profile = this.findActiveProfile();
            if (profile == null) {
                this.noProfile = true;
                return;
            }
            this.botTime = Math.max(MethodProvider.random(profile.getBotTimeMin(), profile.getBotTimeMax()), 1);
            this.breakLength = Math.max(MethodProvider.random(profile.getBreakTimeMin(), profile.getBreakTimeMax()), 1);
            this.profileIndex = FeatureFlags.profiles.indexOf(profile);
            this.noProfile = false;
            this.breakStartTime = System.currentTimeMillis();
            this.getBot().getLogger().info(new StringBuilder().insert(0, KeyboardInputFilter.xorDecodeString("")).append(this.botTime).append(AbstractMethodProvider.decryptString("")).append(this.breakLength).append(KeyboardInputFilter.xorDecodeString("")).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BreakProfile findActiveProfile() {
        if (this.profileIndex >= FeatureFlags.profiles.size()) {
            this.profileIndex = 0;
        }
        int i = this.profileIndex;
        while (i < FeatureFlags.profiles.size()) {
            BreakProfile profile = FeatureFlags.profiles.get(i);
            if (profile != null && profile.isValid() && profile.isActive()) {
                return profile;
            }
            // goes on from the list's start up to the current profile
            i = (i + 1) % FeatureFlags.profiles.size();
            if (i == this.profileIndex) {
                break;
            }
        }
        return null;
    }

    public static class BreakProfile {
        private boolean active;
        private int botTimeMin;
        private int botTimeMax;
        private int breakTimeMin;
        private int breakTimeMax;

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isValid() {
            if (!(this.botTimeMin <= 0 || this.botTimeMax <= 0 || this.breakTimeMin <= 0 || this.breakTimeMax <= 0 || this.botTimeMin > this.botTimeMax || this.breakTimeMin > this.breakTimeMax)) {
                return true;
            }
            return false;
        }

        public void setBotTimeMin(int botTimeMin) {
            this.botTimeMin = botTimeMin;
        }

        public int getBreakTimeMax() {
            return this.breakTimeMax;
        }

        public void setBreakTimeMax(int breakTimeMax) {
            this.breakTimeMax = breakTimeMax;
        }

        public int getBreakTimeMin() {
            return this.breakTimeMin;
        }

        public int getBotTimeMax() {
            return this.botTimeMax;
        }

        public void setBreakTimeMin(int breakTimeMin) {
            this.breakTimeMin = breakTimeMin;
        }

        public boolean isActive() {
            return this.active;
        }

        public void setBotTimeMax(int botTimeMax) {
            this.botTimeMax = botTimeMax;
        }

        public int getBotTimeMin() {
            return this.botTimeMin;
        }
    }
}
