package org.cytador.rs07.api;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.api.util.CachedWidget;
import org.cytador.rs07.canvas.CanvasSynchronizedContext;
import org.cytador.rs07.input.filter.KeyboardInputFilter;
import org.cytador.rs07.script.API;
import org.cytador.rs07.utility.ConditionalSleep2;

/**
 * This class handles all combat interaction for the bot.
 */
public class Combat extends API {

    private static final int COMBAT_WIDGET_ID = 593;

    private CachedWidget specialAttackWidget;
    private CachedWidget autoRetaliateWidget;

	public boolean isAutoRetaliateOn() {
		return configs.get(172) == 0;
	}

	public boolean isFighting() {
		return getFighting() != null;
	}

	public boolean isPoisoned() {
		int value = configs.get(102);
		return value > 0 && value < 50;
	}

	@Override
    public void initializeModule() {
        autoRetaliateWidget = new CachedWidget(bot.getMethods(), (w) -> w.getMessage().contains(KeyboardInputFilter.xorDecodeString("")), COMBAT_WIDGET_ID);
        specialAttackWidget = new CachedWidget(bot.getMethods(), (w) -> w.getMessage().contains(CanvasSynchronizedContext.unscrambleString("")), COMBAT_WIDGET_ID);
    }

	public boolean isSpecialActivated() {
		return configs.get(301) == 1;
	}

	public boolean isVenomed() {
		return configs.get(102) >= 1000000;
	}

	public org.cytador.rs07.api.model.Character getFighting() {
		org.cytador.rs07.api.model.Character character = myPlayer().getInteracting();

		if (character != null) {
			if (character.isUnderAttack()) {
				return character;
			}
		}

		return null;
	}

	public boolean isPoisonImmune() {
		return configs.get(102) < 0;
	}

	public int getSpecialPercentage() {
		return configs.get(300) / 10;
	}

	public boolean isDiseased() {
		return configs.get(456) > 0;
	}

    public void toggleAutoRetaliate(boolean enable) {
        boolean autoRetaliateOn = isAutoRetaliateOn();

        // Toggle
        if ((autoRetaliateOn && !enable) || (!autoRetaliateOn && enable)) {
            Tab oldTab = getTabs().getOpen();
            getTabs().open(Tab.ATTACK);
            RS2Widget widget = findAutoRetaliateWidget();
            if (widget != null) {
                widget.interact();
            }
            getTabs().open(oldTab); // Reopen the tab that was open before
		}
    }

    /**
     * Gets the combat level of the bot.
     * @return the combat level of the bot
     */
    public int getCombatLevel() {
		return myPlayer().getCombatLevel();
    }

    public void toggleSpecialAttack(boolean activate) {
        toggleSpecialAttack(activate, true);
    }

    public void toggleSpecialAttack(boolean activate, boolean withOrb) {
	    if (isSpecialActivated() == activate) {
	        return;
        }

	    if (withOrb && settings.isDataOrbsActive()) {
            RS2Widget[] widgets = this.widgets.getWidgets(160);

            if (widgets != null) {
                for (RS2Widget w : widgets) {
                    if (w != null) {
                        if (w.getWidth() == 50 && w.getHeight() == 25) {
                            String spellName = w.getSpellName();
                            if (spellName != null) {
                                if (spellName.contains(CanvasSynchronizedContext.unscrambleString(""))) {
                                    String[] actions = w.getInteractActions();
                                    if (actions != null) {
                                        for (String s : actions) {
                                            if (s.equalsIgnoreCase(KeyboardInputFilter.xorDecodeString(""))) {
                                                if (w.interact(CanvasSynchronizedContext.unscrambleString(""))) {
                                                    ConditionalSleep2.sleep(500, () -> isSpecialActivated() == activate);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        Tab oldTab = getTabs().getOpen();
        getTabs().open(Tab.ATTACK);
        RS2Widget widget = findSpecialAttackWidget();
        if (widget != null) {
            widget.interact();
        }
        getTabs().open(oldTab); // Reopen the tab that was open before
    }


    /**
     * Finds the special attack widget and caches it.
     * @return the special attack widget
     */
    private RS2Widget findSpecialAttackWidget() {
        if (!getWidgets().isVisible(COMBAT_WIDGET_ID)) {
            return null;
        }

        if (specialAttackWidget.initialized()) {
            return specialAttackWidget.getWidget();
        }

        if (specialAttackWidget.cache()) {
            return specialAttackWidget.getWidget();
        }

        return null;
    }

    /**
     * Finds the auto retaliate widget and caches it.
     * @return the auto retaliate widget
     */
    private RS2Widget findAutoRetaliateWidget() {
        if (!getWidgets().isVisible(COMBAT_WIDGET_ID)) {
            return null;
        }

        if (autoRetaliateWidget.initialized()) {
            return autoRetaliateWidget.getWidget();
        }

        if (autoRetaliateWidget.cache()) {
            return autoRetaliateWidget.getWidget();
        }

        return null;
    }
}
