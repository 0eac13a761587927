package org.cytador.rs07.api;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.cytador.rs07.api.ui.HeadMessage;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.api.ui.World;
import org.cytador.rs07.api.util.Utilities;
import org.cytador.rs07.input.mouse.RectangleDestination;
import org.cytador.rs07.script.API;
import org.cytador.rs07.utility.ConditionalSleep2;

/**
 * API for interacting with worlds (Hopper).
 */
public class Worlds extends API {

    private static final int WORLD_WIDGET_ID = 69;
    private static final Rectangle DEFAULT_VIEWPORT = new Rectangle(550, 242, 170, 189);
    private static final int WORLD_LIST_CHILD_ID = 16;
    private static final int WORLD_LIST_SCROLL_ID = 17;

    private final List<World> worlds = new ArrayList<>();

    @Override
    public void initializeModule() {
    }

    /**
     * Returns the visible area of the world list.
     */
    public Rectangle getViewport() {
        if (display.isResizableMode()) {
            RS2Widget viewportWidget = getViewportWidget();
            if (viewportWidget != null && viewportWidget.isVisible()) {
                int x = viewportWidget.getAbsX();
                int y = viewportWidget.getAbsY() + 12;
                int width = 170;
                int height = 189;
                return new Rectangle(x, y, width, height);
            }
        }
        return DEFAULT_VIEWPORT;
    }

    /**
     * Returns the viewport widget from the parent widget 69.
     *
     * @return the RS2Widget representing the viewport widget
     */
    public RS2Widget getViewportWidget() {
        return widgets.singleFilter(WORLD_WIDGET_ID, (RS2Widget child) -> {
            if (child != null && child.getWidth() == 190 && child.getHeight() == 204) {
                return true;
            }
            return false;
        });
    }

    private boolean scrollWorldIntoView(int index, Callable<Boolean> stop) {
        if (!isWorldListOpen() && !openWorldsTab(this::isWorldListOpen)) {
            getBot().getLogger().error(HeadMessage.decodeString(""));
            return false;
        }
        RS2Widget list = getWorldListWidget();
        if (list == null) {
            getBot().getLogger().error(Utilities.unscrambleString(""));
            return false;
        }
        Rectangle viewport = getViewport();
        if (viewport == null) {
            getBot().getLogger().error(HeadMessage.decodeString(""));
            return false;
        }
        RS2Widget target = list.getChildWidget(index);
        if (target == null) {
            getBot().getLogger().error(Utilities.unscrambleString(""));
            return false;
        }
        Rectangle bounds = target.getBounds();
        if (bounds == null || bounds.intersection(viewport).height < 12) {
            final long startMillis = System.currentTimeMillis();
            try {
                int timeout = 6000;
                while ((System.currentTimeMillis() - startMillis < timeout) && !stop.call() && isOpen() && getBot().getScriptExecutor().isRunning()) {
                    bounds = target.getBounds();
                    if (bounds == null || bounds.intersection(viewport).height < 12) {
                        if (!viewport.contains(this.mouse.getPosition())) {
                            this.mouse.move(new RectangleDestination(bot, viewport));
                        }
                        if (target.getPosition().getY() < viewport.getLocation().getY()) {
                            this.bot.getMouseEventHandler().generateBotMouseEvent(MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, this.bot.getMethods().mouse.getPosition().x, this.bot.getMethods().mouse.getPosition().y, 0, false, 0, random(1, 2), -1, true);
                        } else {
                            this.bot.getMouseEventHandler().generateBotMouseEvent(MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, this.bot.getMethods().mouse.getPosition().x, this.bot.getMethods().mouse.getPosition().y, 0, false, 0, random(1, 2), 1, true);
                        }
                        sleep(random(25, 50));
                        continue;
                    }
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            return true;
        }
        return false;
    }

    public List<World> getAvailableWorlds(boolean all, Callable<Boolean> breakCondition) {
        if (worlds.isEmpty()) {
            if (!openWorldsTab(breakCondition)) return null;
        }
        List<World> available = new ArrayList<>();
        if (all == true) {
            available.addAll(worlds);
        } else {
            available.addAll(worlds.stream().filter(this::isWorldAllowedForHop).collect(Collectors.toList()));
        }
        return available;
    }

    public List<World> getAvailableWorlds(boolean all) {
        return getAvailableWorlds(all, () -> false);
    }

    public boolean isWorldAllowedForHop(World world) {
        if (world.isPvpWorld() || world.isFull()) {
            return false;
        }
        if (world.getIndex() == this.getCurrentWorld()) {
            return false;
        }
        if (world.getIndex() == 400) {
            return false;
        }
        String activity = world.getActivity().toLowerCase();
        if (activity.startsWith(Utilities.unscrambleString("")) || activity.startsWith(HeadMessage.decodeString("")) || activity.startsWith(Utilities.unscrambleString(""))
                || activity.startsWith(HeadMessage.decodeString("")) || activity.startsWith(Utilities.unscrambleString("")) || activity.startsWith(HeadMessage.decodeString(""))
                || activity.startsWith(Utilities.unscrambleString("")) || activity.startsWith(HeadMessage.decodeString("")) || activity.startsWith(Utilities.unscrambleString(""))
                || activity.startsWith(HeadMessage.decodeString("")) || activity.startsWith(Utilities.unscrambleString("")) || activity.contains(HeadMessage.decodeString(""))) {
            return false;
        }
        return true;
    }

    public int getCurrentWorld() {
        return client.accessor.getCurrentWorld();
    }

    public boolean hop(int world, Callable<Boolean> breakCondition) {
        int worldId = world < 300 ? world + 300 : world;
        if (worldId == getCurrentWorld()) {
            return true;
        }
        if (this.client.getGameState() != Client.GameState.LOGGED_IN) {
            return false;
        }
        if (!openWorldsTab(breakCondition)) {
            return false;
        }
        Optional<World> search = worlds.stream().filter(s -> {
            if (s.getId() == worldId) {
                return true;
            } else {
                return false;
            }
        }).findFirst();
        if (!search.isPresent()) {
            System.out.println(HeadMessage.decodeString(""));
            return false;
        }
        return hopToWorldIndex(search.get().getIndex(), breakCondition);
    }

    /**
     * Attempts to hover-over the world specified.
     *
     * @param world Specified world.
     * @return True if successfully hovered.
     */
    public boolean hover(int world, Callable<Boolean> breakCondition) {
        if (openWorldsTab(breakCondition)) {
            if (world < 300) {
                world = world + 300;
            }
            RS2Widget widgetList = getWorldListWidget();
            if (widgetList != null && scrollWorldIntoView(world, breakCondition)) {
                RS2Widget worldWidget = widgetList.getChildWidget(world);
                if (worldWidget != null && (worldWidget.getBounds().contains(this.mouse.getPosition()) || worldWidget.hover())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hop(int world) {
        return hop(world, () -> false);
    }

    /**
     * Attempts to hover-over the world specified.
     *
     * @param world Specified world.
     * @return True if successfully hovered.
     */
    public boolean hover(int world) {
        return hover(world, () -> false);
    }

    public boolean hopToP2PWorld() {
        return hopToP2PWorld(() -> false);
    }

    public boolean hopToP2PWorld(Callable<Boolean> breakCondition) {
        if (this.client.getGameState() == Client.GameState.LOGGED_IN) {
            if (openWorldsTab(breakCondition)) {
                List<World> listOfWorlds = new ArrayList<>();
                for (World w : worlds) {
                    if (w.isMembers() && isWorldAllowedForHop(w)) {
                        listOfWorlds.add(w);
                    }
                }
                if (!listOfWorlds.isEmpty()) {
                    World randomWorld = listOfWorlds.get(random(0, listOfWorlds.size() - 1));
                    if (hopToWorldIndex(randomWorld.getIndex(), breakCondition)) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    public boolean hopToF2PWorld(Callable<Boolean> breakCondition) {
        if (this.client.getGameState() == Client.GameState.LOGGED_IN) {
            if (openWorldsTab(breakCondition)) {
                List<World> listOfWorlds = new ArrayList<>();
                for (World w : worlds) {
                    if (!w.isMembers() && isWorldAllowedForHop(w)) {
                        listOfWorlds.add(w);
                    }

                }
                if (!listOfWorlds.isEmpty()) {
                    World randomWorld = listOfWorlds.get(random(0, listOfWorlds.size() - 1));
                    if (hopToWorldIndex(randomWorld.getIndex(), breakCondition)) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    public boolean hopToF2PWorld() {
        return hopToF2PWorld(() -> false);
    }

    public boolean isMembersWorld() {
        return client.accessor.getMembersWorld();
    }

    private boolean hopToWorldIndex(int index, Callable<Boolean> stop) {
        int world = getCurrentWorld();
        RS2Widget widgetList = getWorldListWidget();
        if (widgetList == null) {
            getBot().getLogger().error(Utilities.unscrambleString(""));
            return false;
        }
        if (scrollWorldIntoView(index, stop)) {
            try {
                sleep(random(250, 500));
            } catch (InterruptedException e) {
                // an interrupted pause does not stop the hop
            }
            RS2Widget worldWidget = widgetList.getChildWidget(index);
            if (worldWidget == null || !worldWidget.isVisible()) {
                getBot().getLogger().error(HeadMessage.decodeString("") + index + Utilities.unscrambleString("") + worldWidget);
                return false;
            }
            if (worldWidget.interact(HeadMessage.decodeString(""))) {
                ConditionalSleep2.sleep(5000, () -> dialogues.isPendingOption() || stop.call());
                if (!dialogues.isPendingOption()) {
                    ConditionalSleep2.sleep(10000, () -> (world != getCurrentWorld() && getClient().isLoggedIn()) || stop.call());
                    if (world != getCurrentWorld()) {
                        return true;
                    }
                } else if (dialogues.selectOption(Utilities.unscrambleString(""))) {
                    ConditionalSleep2.sleep(10000, () -> (world != getCurrentWorld() && getClient().isLoggedIn()) || stop.call());
                    if (world != getCurrentWorld()) {
                        return true;
                    }
                }
            }
        } else {
            getBot().getLogger().error(HeadMessage.decodeString("") + index);
        }
        return false;
    }

    public boolean isOpen() {
        return isWorldListOpen();
    }

    /**
     * Interacts with the world switch option in the tab list.
     *
     * @return Returns true if successful.
     */
    public boolean clickWorldSwitchButton() {
        RS2Widget widget = getWorldSwitchWidget();
        if (widget != null && widget.interact()) {
            return true;
        }
        return false;
    }

    public boolean closeWorldSwitcher() {
        return isWorldListOpen() && clickWorldSwitchButton();
    }

    private boolean openWorldsTab(Callable<Boolean> stop) {
        if (!isWorldListOpen()) {
            if ((tabs.open(Tab.LOGOUT) || getLogoutTab().isOpen()) && !getLogoutTab().openWorldSwitcher()) {
                return false;
            }
        }
        if (!ConditionalSleep2.sleep(10000, () -> isWorldListOpen() || stop.call())) {
            return false;
        }
        if (!loadWorldList()) {
            return false;
        }
        return true;
    }

    /**
     * Gets the widget containing the world list.
     *
     * @return RS2Widget
     */
    private RS2Widget getWorldListWidget() {
        return widgets.get(WORLD_WIDGET_ID, WORLD_LIST_CHILD_ID);
    }

    /**
     * Gets the widget the world switcher button is in.
     *
     * @return RS2Widget
     */
    private RS2Widget getWorldSwitchWidget() {
        return widgets.singleFilter(WORLD_WIDGET_ID, (RS2Widget w) -> {
            if (w != null && w.getSpriteIndex1() == 535) {
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Gets the scroll widget for the world list.
     *
     * @return RS2Widget.
     */
    private RS2Widget getWorldListScrollWidget() {
        return widgets.get(WORLD_WIDGET_ID, WORLD_LIST_SCROLL_ID);
    }

    /**
     * Determines if the world list is open.
     */
    private boolean isWorldListOpen() {
        RS2Widget list = widgets.singleFilter(WORLD_WIDGET_ID, (RS2Widget w) -> {
            if (w != null && w.getSpriteIndex1() == 1133) {
                return true;
            } else {
                return false;
            }
        });
        if (list != null && list.isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Loads the data for each world into class object.
     *
     * @return True if the world list is loaded.
     */
    private boolean loadWorldList() {
        if (worlds.isEmpty()) {
            RS2Widget scrollWidget = getWorldListScrollWidget();
            if (scrollWidget == null || !scrollWidget.isVisible()) {
                getBot().getLogger().error(Utilities.unscrambleString(""));
                return false;
            }
            Point lastPosition = new Point(-1, -1);
            for (RS2Widget rowWidget : scrollWidget.getChildWidgets()) {
                if (rowWidget == null || rowWidget.getWidth() <= 170 || lastPosition.equals(rowWidget.getPosition())) {
                    continue;
                }
                RS2Widget worldWidget = scrollWidget.getChildWidget(rowWidget.getThirdLevelId() + 2);
                RS2Widget flagWidget = scrollWidget.getChildWidget(rowWidget.getThirdLevelId() + 1);
                RS2Widget activityWidget = scrollWidget.getChildWidget(rowWidget.getThirdLevelId() + 5);
                RS2Widget populationWidget = scrollWidget.getChildWidget(rowWidget.getThirdLevelId() + 4);
                if (worldWidget == null || flagWidget == null || activityWidget == null || populationWidget == null) {
                    continue;
                }
                worlds.add(new World(Integer.parseInt(worldWidget.getMessage()), Integer.parseInt(worldWidget.getMessage()), flagWidget.getSpriteIndex1() == 1131, 0, activityWidget.getMessage(), Integer.parseInt(populationWidget.getMessage())));
            }
        }
        if (!worlds.isEmpty()) {
            return true;
        }
        return false;
    }
}
