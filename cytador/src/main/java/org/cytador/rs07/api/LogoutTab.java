package org.cytador.rs07.api;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Spells;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.api.util.HashedPoint;
import org.cytador.rs07.script.API;
import org.cytador.rs07.utility.ConditionalSleep;

public class LogoutTab extends API {

    @Override
    public void initializeModule() {
    }


    public boolean open() {
        return tabs.open(Tab.LOGOUT);
    }

    public boolean isOpen() {
        RS2Widget w = findLogoutWidget();
        if (w != null && w.isVisible()) {
            return true;
        }
        return false;
    }

    private RS2Widget findLogoutWidget() {

        return getWidgets().getWidgetContainingText(Spells.IiiiiiiiIiIi(""));
    }


    private RS2Widget findLogoutTabWidget() {
       return getWidgets().getWidgetContainingText(HashedPoint.IiiiiiiiIiIi(""));
    }


    public boolean clickLogout() {
        RS2Widget clickBtn = findLogoutTabWidget();
        if (clickBtn != null && clickBtn.interact()) {
            return true;
        }
        return false;
    }


    public boolean openWorldSwitcher() {
        return getWorlds().isOpen() || getWorlds().clickWorldSwitchButton();
    }


    public int getLogoutWidgetId() {
        RS2Widget widget = findLogoutWidget();
        if (widget != null) {
            return widget.getRootId();
        }
        return -1;
    }


    public boolean logOut() {
        if (client.getGameState() == Client.GameState.LOGGED_OUT || (!isOpen() && !open())) {
            return false;
        }

        if (getWorlds().closeWorldSwitcher()) {
            new ConditionalSleep(3000) {
                @Override
                public boolean condition() {
                    return isOpen();
                }
            }.sleep();
        }

        if (!isOpen()) {
            return false;
        }

        RS2Widget logOutWidget = findLogoutWidget();
        if (logOutWidget != null && logOutWidget.interact()) {
            return new ConditionalSleep(15000) {
                @Override
                public boolean condition() {
                    if (client.getGameState() == Client.GameState.LOGGED_OUT) {
                        return true;
                    }
                    return false;
                }
            }.sleep();
        }
        return false;
    }
}
