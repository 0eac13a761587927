/*
 * Reads player state from configs, skills and the client, using one bot shared across ordered
 * tests. The scene sends configs 1055 and 102 at login and provides bones, a guard, and no prayer
 * experience. @Order sets the sequence: burying bones runs before the prayer test, which needs
 * prayer level 1, and auto-retaliate is switched off before the fight. Reordering the tests
 * therefore changes what each one sees.
 */
package org.cytador.rs07.api;

import static org.cytador.LoadClientTest.loggedInBot;
import static org.cytador.LoadClientTest.runJob;
import static org.cytador.LoadClientTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.model.NPC;
import org.cytador.rs07.api.ui.Skill;
import org.cytador.rs07.api.ui.PrayerButton;
import org.cytador.rs07.script.MethodProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Skills, configs, experience, combat, prayer and magic state, run in this order against one stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StateJobsTest {

    private static Bot bot;
    private static MethodProvider api;

    @BeforeAll
    static void start() throws Exception {
        bot = loggedInBot("base 3200 3200 0\nplayer 3222 3218 Tester\nnpc 2692 3224 3220 Guard Attack 21\n"
                + "item 526 Bones Bury\ninv 0 526 1\nconfig 1055 133120\nconfig 102 20\n");
        api = bot.getMethods();
    }

    @Test
    @Order(1)
    void readsTheConfigsSentOnLogin() {
        // 133120 contains 1 << 17 (131072), the bit checkBits is asked about here.
        assertTrue(api.getConfigs().checkBits(1055, 1 << 17));
        assertTrue(api.getConfigs().isSet(102, 20));
        assertTrue(api.getSettings().isShiftDropActive());
        assertFalse(api.getSettings().isDataOrbsActive());
        // With config 102 at 20, the player counts as poisoned.
        assertTrue(api.getCombat().isPoisoned());
    }

    @Test
    @Order(2)
    void buryingBonesGivesPrayerExperience() throws Exception {
        assertEquals(0, api.getSkills().getExperience(Skill.PRAYER));
        runJob(bot, () -> api.getInventory().interact("Bury", "Bones"));
        // Burying one bone gives 45 experience, which is awaited because the change lands after
        // the job.
        waitFor(() -> api.getSkills().getExperience(Skill.PRAYER) == 45);
        assertEquals(1, api.getSkills().getStatic(Skill.PRAYER));
        // Level 2 needs 83 experience, so 83 - 45 = 38 remain and the level stays at 1.
        assertEquals(83 - 45, api.getSkills().experienceToLevel(Skill.PRAYER));
    }

    @Test
    @Order(4)
    void togglesAutoRetaliateAndFightsAGuard() throws Exception {
        assertTrue(api.getCombat().isAutoRetaliateOn());
        // The job yields null because the toggle's result is not read, and the state is polled
        // instead.
        runJob(bot, () -> {
            api.getCombat().toggleAutoRetaliate(false);
            return null;
        });
        waitFor(() -> !api.getCombat().isAutoRetaliateOn());
        NPC guard = api.getNpcs().closest("Guard");
        runJob(bot, () -> guard.interact("Attack"));
        waitFor(() -> api.getCombat().isFighting());
        assertEquals(guard, api.getCombat().getFighting());
        assertTrue(api.myPlayer().isUnderAttack());
        // Attacking the guard also makes it target the player.
        assertEquals(api.myPlayer(), guard.getInteracting());
    }

    @Test
    @Order(3)
    void turnsTheQuickPrayerOnAndAPrayerOnAndOffButNotOneAboveTheLevel() throws Exception {
        // The quick prayer is on by the time the job returns, so it is read without waiting.
        assertEquals(true, runJob(bot, () -> api.getPrayer().setQuickPrayer(true)));
        assertTrue(api.getPrayer().isQuickPrayerActive());
        Prayer prayer = api.getPrayer();
        assertEquals(true, runJob(bot, () -> prayer.set(PrayerButton.THICK_SKIN, true)));
        waitFor(() -> prayer.isActivated(PrayerButton.THICK_SKIN));
        assertEquals(true, runJob(bot, () -> prayer.set(PrayerButton.THICK_SKIN, false)));
        waitFor(() -> !prayer.isActivated(PrayerButton.THICK_SKIN));
        // Rock Skin needs a higher level than the player's 1, so set refuses it, and config 83 at
        // 0 shows no prayer left on.
        assertEquals(false, runJob(bot, () -> prayer.set(PrayerButton.ROCK_SKIN, true)));
        assertEquals(0, api.getConfigs().get(83));
    }

    @Test
    @Order(5)
    void selectsASpellOnTheMagicTabAndDeselectsIt() throws Exception {
        // F6 opens the magic tab, whose root is 218, and casting child 0 selects Wind Strike.
        runJob(bot, () -> api.getKeyboard().typeFKey(KeyEvent.VK_F6));
        waitFor(() -> api.getWidgets().isVisible(218, 0));
        runJob(bot, () -> api.getWidgets().interact(218, 0, "Cast"));
        waitFor(() -> api.getMagic().isSpellSelected());
        assertEquals("Wind Strike", api.getMagic().getSelectedSpellName());
        assertEquals(true, runJob(bot, () -> api.getMagic().deselectSpell()));
        assertFalse(api.getMagic().isSpellSelected());
    }

    @Test
    @Order(6)
    void theSessionIsLoggedInAndItsClockRuns() throws Exception {
        assertEquals(Client.GameState.LOGGED_IN, api.getClient().getGameState());
        assertFalse(api.getClient().isWelcomeScreenVisible());
        int tick = api.getClient().getCurrentTick();
        waitFor(() -> api.getClient().getCurrentTick() > tick);
        // At 20 ms per cycle, the clock has passed tick * 20 once the tick has moved on, and 20L
        // keeps the product a long.
        assertTrue(api.getClient().gameClockMs() > tick * 20L);
    }
}
