package org.cytador.rs07.api;

import java.awt.event.KeyEvent;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.event.InteractionEvent;
import org.cytador.rs07.script.API;
import org.cytador.rs07.utility.ConditionalSleep;
import org.cytador.rs07.utility.ConditionalSleep2;

/**
 * A module for interacting with the tab system.
 */
public class Tabs extends API {

    private static final int ROOT_RESIZABLE_UNALIGNED = 161;

    private static final int ROOT_RESIZABLE_ALIGNED = 164;

    private static final int CONFIG_TABS_ALIGNED = 1055;

    private static final int TABS_PER_ROW = 8;

    private static final int ROOT_FIXED = 548;

    public int getWidgetRootId() {
        if (display.isResizableMode()) {
            if (areTabsAligned())
                return ROOT_RESIZABLE_ALIGNED;
            else
                return ROOT_RESIZABLE_UNALIGNED;
        } else {
            return ROOT_FIXED;
        }
    }

    private static final int getTabConfigId(Tab tab) {
        switch (tab) {
            case FRIENDS:
            case CLANCHAT:
            case ACCOUNT_MANAGEMENT:
            case SETTINGS:
            case EMOTES:
            case MAGIC:
                return 1225;
            case ATTACK:
            case SKILLS:
            case QUEST:
            case INVENTORY:
            case EQUIPMENT:
            case PRAYER:
                return 1224;
            default:
                return 1226;
        }
    }

    private static final int getTabConfigShift(Tab tab) {
        switch (tab) {
            case MUSIC:
            case ATTACK:
            case MAGIC:
                return 0;
            case FRIENDS:
            case QUEST:
                return 10;
            case LOGOUT:
            case CLANCHAT:
            case SKILLS:
                return 5;
            case ACCOUNT_MANAGEMENT:
            case INVENTORY:
                return 15;
            case SETTINGS:
            case EQUIPMENT:
                return 20;
            default:
                return 25;
        }

    }

    private static final int SUB_WIDGET_OFFSET = 1;
    private int getChildOffset(Tab tab) {
        if (areTabsAligned()) {
            switch (tab) {
                case MUSIC:
                case FRIENDS:
                case CLANCHAT:
                case ACCOUNT_MANAGEMENT:
                case SETTINGS:
                case EMOTES:
                    return SUB_WIDGET_OFFSET + 5;
                case LOGOUT:
                    return SUB_WIDGET_OFFSET;
            }
        }
        return SUB_WIDGET_OFFSET + 6;
    }

    public RS2Widget getChildWidget(final RS2Widget tabWidget, Tab tab) {
        return getWidgets().get(getWidgetRootId(), tabWidget.getSecondLevelId() - getChildOffset(tab));
    }

    /**
     * Returns {@code true} if the given tab is open
     */
    public boolean isOpen(Tab tab){
        if(tab == Tab.NONE){
            return getOpen() == Tab.NONE ? true : false;
        }
        return tab.isOpen(getBot());
    }

    /**
     * Opens the specified {@link Tab}, using its hotkey if {@code useBind} is set and a hotkey is bound,
     * otherwise by clicking its widget.
     *
     * @return {@code true} if the tab was opened, otherwise {@code false}.
     */
    public boolean open(final Tab tab, boolean useBind) {
        if (isOpen(tab))
            return true;

        if (!widgets.closeOpenInterface())
            return false;

        if (tab == Tab.NONE) {
            RS2Widget openTabWidget;
            if (areTabsAligned() && (openTabWidget = getTabWidget(getOpen())) != null && !execute(new InteractionEvent(openTabWidget)).hasFailed()
                    && ConditionalSleep2.sleep(2000, () -> isOpen(Tab.NONE)))
                return true;
            return false;
        }

        int hotkey;
        if (useBind && (hotkey = getTabHotkey(tab)) != -1) {
            if (hotkey == KeyEvent.VK_ESCAPE) {
                keyboard.typeEscape();
            } else {
                keyboard.typeFKey(hotkey);
            }
            return ConditionalSleep2.sleep(2000, () -> isOpen(tab));
        }

        RS2Widget tabWidget = getTabWidget(tab);
        if (tabWidget == null)
            return false;

        if (!tabWidget.isVisible()) {
            RS2Widget childWidget = getChildWidget(tabWidget, tab);
            if (childWidget != null && childWidget.isVisible())
                tabWidget = childWidget;
        }

        InteractionEvent ie = new InteractionEvent(tabWidget);
        execute(ie);
        if(!ie.hasFailed() && new ConditionalSleep(2000) {
        	@Override
        	public boolean condition() {
        		return isOpen(tab);
            }
        }.sleep())
            return true;
        return false;
    }

    public RS2Widget getTabWidget(Tab tab) {
        RS2Widget[] widgetArray = getWidgets().getWidgets(getWidgetRootId());
        if (widgetArray != null && widgetArray.length > 0) {
            for (final RS2Widget widget : widgetArray) {
                if (widget.getSpriteIndex1() != -1)
                    for (int i : tab.getSprites())
                        if (widget.getSpriteIndex1() == i) {
                            return widget;
                        }
            }
        }
        return null;
    }

    /**
     * @return The{@link Tab} which is currently open.
     */
    public Tab getOpen() {
        for (Tab t : Tab.values())
            if (t.isOpen(bot))
                return t;
        return Tab.NONE;
    }

    public boolean areTabsAligned() {
    	return display.isResizableMode() && (getConfigs().get(CONFIG_TABS_ALIGNED) >>> 8 & 1) == 1 ? true : false;
    }

    /**
     * @param tab The {@link Tab} to open
     * @return {@code true} if the tab was opened, otherwise {@code false}.
     */
    public boolean open(Tab tab) {
        return open(tab, false);
    }

    private int getTabHotkey(Tab tab) {
        int key;

        if ((key = configs.get(getTabConfigId(tab))) < 0) {
            key = key - Integer.MIN_VALUE;
        }
        key = key >>> getTabConfigShift(tab) & 15;
        if (key == 0) {
            return -1;
        } else if (key == 13) {
            return KeyEvent.VK_ESCAPE;
        }
        return KeyEvent.VK_F1 + key - 1;
    }

    @Override
    public void initializeModule() {
    }
}
