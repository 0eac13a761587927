/*
 * Reads player settings as single bits of client config values, with the data-orb bit read
 * inverted. setRunning clicks the run orb and then waits up to two seconds for config 173 to match
 * the requested state.
 */
package org.cytador.rs07.api;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.script.API;
import org.cytador.rs07.utility.ConditionalSleep2;

/**
 * Provides access to player settings, read from the client's configs.
 */
public class Settings extends API {

    private static final int CONFIG_RUNNING = 173;
    private static final int CONFIG_OPTIONS = 1055;
    private static final int BIT_DATA_ORBS_HIDDEN = 11;
    private static final int BIT_SHIFT_DROP = 17;
    private static final int CONFIG_KEYS = 1224;
    private static final int BIT_ESC_CLOSES = 31;
    private static final int ORB_ROOT = 160;
    private static final int RUN_ORB_CHILD = 22;

    @Override
    public void initializeModule() {
    }

    private boolean isBitSet(int config, int bit) {
        // Uses an unsigned shift before masking the low bit, so bit 31 of a negative value reads
        // correctly. For example, 0x20000 with bit 17 gives 1, which is true.
        return (configs.get(config) >>> bit & 1) == 1;
    }

    public boolean isShiftDropActive() {
        return isBitSet(CONFIG_OPTIONS, BIT_SHIFT_DROP);
    }

    public boolean escClosesCurrentInterface() {
        return isBitSet(CONFIG_KEYS, BIT_ESC_CLOSES);
    }

    public boolean isDataOrbsActive() {
        // Inverted, because a set bit means the orbs are hidden.
        return !isBitSet(CONFIG_OPTIONS, BIT_DATA_ORBS_HIDDEN);
    }

    public int getRunEnergy() {
        return client.accessor.getRunEnergy();
    }

    private boolean isRunning() {
        // Only the exact value 1 counts as running.
        return configs.get(CONFIG_RUNNING) == 1;
    }

    /**
     * Switches running on or off with the run orb.
     */
    public boolean setRunning(boolean run) {
        // Already in the requested state, so it returns without clicking.
        if (isRunning() == run) {
            return true;
        }
        RS2Widget orb = widgets.get(ORB_ROOT, RUN_ORB_CHILD);
        // The orb must exist and be visible before the click, and each step short-circuits to
        // false.
        return orb != null && orb.isVisible() && orb.interact() && ConditionalSleep2.sleep(2000, () -> isRunning() == run);
    }
}
