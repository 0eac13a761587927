/*
 * Reads the spell selection from the client and clears it by clicking the magic tab, then waits up
 * to two seconds for the selection to drop.
 */
package org.cytador.rs07.api;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.script.API;
import org.cytador.rs07.utility.ConditionalSleep2;

/**
 * Provides access to the magic tab.
 */
public class Magic extends API {

    @Override
    public void initializeModule() {
    }

    public boolean isSpellSelected() {
        return client.accessor.getSpellSelected();
    }

    public String getSelectedSpellName() {
        // Formatting is stripped from the name, and the result is null when no spell is selected.
        return isSpellSelected() ? stripFormatting(client.accessor.getSelectedSpellName()) : null;
    }

    /**
     * Deselects the selected spell by clicking the magic tab.
     */
    public boolean deselectSpell() {
        if (!isSpellSelected()) {
            // Counts as success with no click when nothing is selected.
            return true;
        }
        RS2Widget magicTab = tabs.getTabWidget(Tab.MAGIC);
        return magicTab != null && magicTab.interact() && ConditionalSleep2.sleep(2000, () -> !isSpellSelected());
    }
}
