package org.cytador.rs07.api;

import java.util.List;
import java.util.Optional;

import org.cytador.rs07.api.ui.PrayerButton;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Skill;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.api.util.CachedWidget;
import org.cytador.rs07.event.InteractionEvent;
import org.cytador.rs07.script.API;
import org.cytador.rs07.utility.ConditionalSleep;
import org.cytador.rs07.utility.ConditionalSleep2;

public class Prayer extends API {

    @Override
    public void initializeModule() {

    }

    public boolean setQuickPrayer(boolean activate) {
        if (isQuickPrayerActive() == activate) {
            return true;
        }

        RS2Widget quickPrayerWidget = getWidgets().get(160, quickPrayerChildId);

        if (quickPrayerWidget == null || !quickPrayerWidget.isVisible()) {
            return false;
        }

        if (quickPrayerWidget.interact(activate ? CachedWidget.decodeString("") : ConditionalSleep2.decryptString(""))) {
            return ConditionalSleep2.sleep(2500, () -> isQuickPrayerActive() == activate);
        }
        return false;
    }

    public boolean isActivated(final PrayerButton prayer) {
        return ((configs.get(83) & prayer.getBit()) != 0);
    }

    public boolean isQuickPrayerActive() {
        return (configs.get(375) & 1) == 1;
    }

    public boolean open() {
        return tabs.open(Tab.PRAYER);
    }

    public boolean deactivateAll() {
        final int maxErrors = 5;
        int errors = 0;
        for (final PrayerButton button : PrayerButton.values()) {
            if (isActivated(button)) {
                this.set(button, false);
                if (!new ConditionalSleep(1200) {
                    @Override
                    public boolean condition() {
                        return !isActivated(button);
                    }
                }.sleep() && (++errors > maxErrors)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static final int quickPrayerChildId = 16;

    private static int prayerRootId = -1;

    public boolean set(final PrayerButton prayer, final boolean activate) {
        if (this.isActivated(prayer) == activate || !this.hasLevelFor(prayer)) {
            return false;
        }

        if (open()) {
            if (prayerRootId == -1) {
                Optional<RS2Widget> widget = getWidgets().getAll().stream().filter(w -> w.getSpriteIndex1() == 651).findFirst();
                if (!widget.isPresent()) {
                    return false;
                }
                prayerRootId = widget.get().getRootId();
            }

            List<RS2Widget> prayerWidgets = widgets.containingSprite(prayerRootId, prayer.getSpriteId());
            if (prayerWidgets.size() != 1) {
                warn(CachedWidget.decodeString("") + prayer.name());
                return false;
            }
            InteractionEvent event = new InteractionEvent(prayerWidgets.get(0), activate ? ConditionalSleep2.decryptString("") : CachedWidget.decodeString(""));
            return execute(event).hasFinished();
        }
        return false;
    }

    public boolean hasLevelFor(final PrayerButton prayer) {
        return skills.getStatic(Skill.PRAYER) >= prayer.getRequiredLevel();
    }

}
