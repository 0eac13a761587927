package org.cytador.rs07.api;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.cytador.rs07.accessor.XNode;
import org.cytador.rs07.accessor.XRS2Widget;
import org.cytador.rs07.accessor.XWidgetNode;
import org.cytador.rs07.api.filter.Filter;
import org.cytador.rs07.api.filter.FilterAPI;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.utility.ConditionalSleep2;

public class Widgets extends FilterAPI<RS2Widget> {
    /**
     * Gets the child widgets of a widget.
     *
     * @param componentId the component id
     * @param child       the child
     * @return the widgets
     */
    public RS2Widget[] getWidgets(int componentId, int child) {
        RS2Widget w = get(componentId, child);
        if (w != null) return w.getChildWidgets();
        return null;
    }

    private final Collection<Integer> closeSpriteIds;
    private final RS2Widget[][] widgetCache = new RS2Widget[1024][];

    public Widgets() {
        closeSpriteIds = Collections.singletonList(537);
    }

    /**
     * Get the widget for a given root id and child id
     *
     * @param componentId the root id of the widget
     * @param childId     id of the widget
     */
    public RS2Widget get(int componentId, int childId) {
        if (componentId < 0 || childId < 0)
            return null;

        XRS2Widget[][] xWidgetRoots = bot.getClient().accessor.getWidgets();
        if (componentId >= xWidgetRoots.length
                || xWidgetRoots[componentId] == null
                || childId >= xWidgetRoots[componentId].length)
            return null;

        XRS2Widget[] xWidgets = xWidgetRoots[componentId];
        if (xWidgets != null) {
            return RS07Wrapper.wrap(xWidgets[childId], -1);
        } else {
            return null;
        }
    }

    public RS2Widget get(int componentId, int childId, int subChild) {
        RS2Widget w = get(componentId, childId);
        if (w != null) return w.getChildWidget(subChild);
        return null;
    }

    /**
     * Get the widgets of a given root id, reusing cached wrappers where possible
     *
     * @param root the root id
     * @return the widgets of the root
     */
    public RS2Widget[] getWidgets(int root) {
        XRS2Widget[] realElements = client.accessor.getWidgets()[root];
        if (realElements == null) {
            widgetCache[root] = null;
            return null;
        }
        if (widgetCache[root] == null) {
            widgetCache[root] = new RS2Widget[realElements.length];
            for (int i = 0; i < realElements.length; i++) {
                widgetCache[root][i] = RS07Wrapper.wrap(realElements[i], -1);
            }
        } else if (realElements.length != widgetCache[root].length) {
            widgetCache[root] = new RS2Widget[realElements.length];
            for (int i = 0; i < realElements.length; i++) {
                widgetCache[root][i] = RS07Wrapper.wrap(realElements[i], -1);
            }
        } else {
            for (int i = 0; i < realElements.length; i++) {
                if (widgetCache[root][i] == null && realElements[i] != null) {
                    widgetCache[root][i] = RS07Wrapper.wrap(realElements[i], -1);
                } else if (widgetCache[root][i] != null && realElements[i] != null
                        && !realElements[i].equals(widgetCache[root][i].accessor)) {
                    widgetCache[root][i].accessor = realElements[i];
                } else if (widgetCache[root][i] != null && realElements[i] == null) {
                    widgetCache[root][i] = null;
                }
            }

        }
        return widgetCache[root];
    }

    /**
     * Check if a widget is visible
     */
    public boolean isVisible(int componentId, int childId, int subChild) {
        RS2Widget widget = get(componentId, childId, subChild);
        if (widget != null) {
            return widget.isVisible();
        }
        return false;
    }

    public boolean isVisible(int componentId, int childId) {
        RS2Widget widget = get(componentId, childId);
        if (widget != null) {
            return widget.isVisible();
        }
        return false;
    }

    public boolean isVisible(RS2Widget[] widgets) {
        if (widgets != null)
            for (RS2Widget widget : widgets)
                if (widget != null && widget.isVisible())
                    return true;
        return false;
    }

    public boolean isVisible(int root) {
        return isVisible(getWidgets(root));
    }

    public boolean[] getValid() {
        return client.accessor.getValidWidgets();
    }

    @SafeVarargs
    public final RS2Widget singleFilter(Filter<RS2Widget>... filters) {
        return singleFilter(getActiveWidgetRoots().stream().mapToInt(i -> i).toArray(), filters);
    }

    @SafeVarargs
    public final RS2Widget singleFilter(int root, Filter<RS2Widget>... filters) {
        return singleFilter(new int[]{root}, filters);
    }

    @SafeVarargs
    public final RS2Widget singleFilter(int[] roots, Filter<RS2Widget>... filters) {
        List<RS2Widget> list = new LinkedList<RS2Widget>();
        for (int root : roots) {
            RS2Widget[] rootWidgets = getWidgets(root);
            if (rootWidgets != null) {
                for (RS2Widget rootWidget : rootWidgets) {
                    if (rootWidget != null) {
                        list.add(rootWidget);
                        RS2Widget[] childWidgets = rootWidget.getChildWidgets();
                        if (childWidgets != null) {
                            for (RS2Widget childWidget : childWidgets) {
                                if (childWidget != null) {
                                    list.add(childWidget);
                                }
                            }
                        }
                    }
                }
            }

        }
        return singleFilter(list, filters);
    }

    @Override
    @SafeVarargs
    public final List<RS2Widget> filter(Filter<RS2Widget>... filters) {
        return filter(getActiveWidgetRoots().stream().mapToInt(i -> i).toArray(), filters);
    }

    @SafeVarargs
    public final List<RS2Widget> filter(int root, Filter<RS2Widget>... filters) {
        return filter(new int[]{root}, filters);
    }

    @SafeVarargs
    public final List<RS2Widget> filter(int[] roots, Filter<RS2Widget>... filters) {
        List<RS2Widget> list = new LinkedList<RS2Widget>();
        for (int root : roots) {
            RS2Widget[] rootWidgets = getWidgets(root);
            if (rootWidgets != null) {
                for (RS2Widget rootWidget : rootWidgets) {
                    if (rootWidget != null) {
                        list.add(rootWidget);
                        RS2Widget[] childWidgets = rootWidget.getChildWidgets();
                        if (childWidgets != null) {
                            for (RS2Widget childWidget : childWidgets) {
                                if (childWidget != null) {
                                    list.add(childWidget);
                                }
                            }
                        }
                    }
                }
            }

        }
        return filter(list, filters);
    }

    public List<RS2Widget> containingText(int root, String... text) {
        return filter(root, w -> {
            if (w.getMessage() == null || !w.isVisible()) return false;
            String cleaned = w.getMessage().toLowerCase();
            for (String subText : text) {
                if (cleaned.contains(subText.toLowerCase())) return true;
            }
            return false;
        });
    }

    public RS2Widget getWidgetContainingText(int root, String... text) {
        return singleFilter(root, w -> {
            String cleaned = w.getMessage();
            if (cleaned == null || !w.isVisible()) return false;
            cleaned = cleaned.toLowerCase();
            for (String subText : text) {
                if (subText != null && cleaned.contains(subText.toLowerCase())) return true;
            }
            return false;
        });
    }

    /**
     * Find widgets where the message contains at least one of the texts,
     * skipping the chatbox interface
     */
    public List<RS2Widget> containingText(String... text) {
        List<RS2Widget> widgets = new LinkedList<>();

        int interfaceId = getChatbox().getInterfaceId();
        for (int rootId : getActiveWidgetRoots()) {
            if (rootId == interfaceId) continue;
            widgets.addAll(containingText(rootId, text));
        }
        return widgets;
    }

    /**
     * Search for a widget containing at least one of the given texts,
     * skipping the chatbox interface
     */
    public RS2Widget getWidgetContainingText(String... options) {
        int interfaceId = getChatbox().getInterfaceId();
        for (int rootId : getActiveWidgetRoots()) {
            if (rootId == interfaceId) continue;
            RS2Widget widget = getWidgetContainingText(rootId, options);
            if (widget != null) return widget;
        }
        return null;
    }

    public List<RS2Widget> containingSprite(int rootWidget, int sprite) {
        return filter(rootWidget, w -> w.getSpriteIndex1() == sprite && w.isVisible());
    }

    /**
     * Find all widgets where the sprite id matches,
     * skipping the chatbox interface
     */
    public List<RS2Widget> containingSprite(int sprite) {
        List<RS2Widget> widgets = new LinkedList<>();

        int interfaceId = getChatbox().getInterfaceId();
        for (int rootId : getActiveWidgetRoots()) {
            if (rootId == interfaceId) continue;
            widgets.addAll(containingSprite(rootId, sprite));
        }
        return widgets;
    }

    /**
     * Get a single widget matching the sprite id,
     * skipping the chatbox interface
     */
    public RS2Widget getWidgetContainingSprite(int sprite) {
        int interfaceId = getChatbox().getInterfaceId();
        for (int rootId : getActiveWidgetRoots()) {
            if (rootId == interfaceId) continue;
            RS2Widget widget = getWidgetContainingSprite(rootId, sprite);
            if (widget != null) return widget;
        }
        return null;
    }

    public RS2Widget getWidgetContainingSprite(int rootWidget, int sprite) {
        return singleFilter(rootWidget, w -> w.getSpriteIndex1() == sprite && w.isVisible());
    }

    public List<RS2Widget> containingOptions(int root, String... options) {
        return filter(root, w -> {
            if (w == null || !w.isVisible()) return false;
            String[] actions = w.getInteractOptions();
            if (actions == null) return false;
            for (String action : actions) {
                if (action == null) continue;
                for (String option : options) {
                    if (action.equalsIgnoreCase(option)) return true;
                }
            }
            return false;
        });
    }

    public List<RS2Widget> containingActions(int root, String... options) {
        return filter(root, w -> {
            if (w == null || !w.isVisible()) return false;
            String[] actions = w.getInteractActions();
            if (actions == null) return false;
            for (String action : actions) {
                if (action == null) continue;
                for (String option : options) {
                    if (action.equalsIgnoreCase(option)) return true;
                }
            }
            return false;
        });
    }

    /**
     * Search for a widget with a matching action,
     * skipping the chatbox interface
     */
    public RS2Widget getWidgetContainingAction(String... actions) {
        int interfaceId = getChatbox().getInterfaceId();
        for (int rootId : getActiveWidgetRoots()) {
            if (rootId == interfaceId) continue;
            RS2Widget widget = getWidgetContainingAction(rootId, actions);
            if (widget != null) return widget;
        }
        return null;
    }

    public RS2Widget getWidgetContainingAction(int root, String... actions) {
        return singleFilter(root, w -> {
            if (w == null || !w.isVisible()) return false;
            String[] widgetActions = w.getInteractActions();
            if (widgetActions == null) return false;
            for (String action : widgetActions) {
                if (action == null) continue;
                for (String option : actions) {
                    if (action.equalsIgnoreCase(option)) return true;
                }
            }
            return false;
        });
    }

    public List<RS2Widget> matchingTextColour(int root, int colour) {
        return filter(root, w -> {
            if (w.getTextColor() == colour && w.isVisible()) return true;
            return false;
        });
    }

    /**
     * Closes an open interface, if a close button is found.
     */
    public boolean closeOpenInterface() {
        RS2Widget widget = singleFilter(w -> {
            String[] actions = w.getInteractActions();
            if ((actions != null && actions.length > 0 && ConditionalSleep2.decryptString("").equals(actions[0])) || closeSpriteIds.contains(w.getSpriteIndex1())) {
                if (w.isVisible() && display.isVisibleOnMainScreen(w.getBounds()))
                    return true;
            }
            return false;
        });
        if (widget != null) {
            if (getSettings().escClosesCurrentInterface()) {
                keyboard.typeEscape();
                return true;
            }
            return widget.interact();
        }
        return true;
    }


    public boolean interact(int root, int componentId, String action) {
        RS2Widget widget = get(root, componentId);
        if (widget != null) {
            return widget.interact(action);
        }
        return false;
    }

    public boolean interact(int root, int componentId, int component, String action) {
        RS2Widget widget = get(root, componentId, component);
        if (widget != null) {
            return widget.interact(action);
        }
        return false;
    }

    /**
     * Returns list of widget roots currently loaded into the client
     */
    public List<Integer> getActiveWidgetRoots() {
        List<Integer> ids = new LinkedList<>();
        ids.add(getTabs().getWidgetRootId());
        XNode[] nodes = getClient().accessor.getWidgetNodes().getNodes();
        if (nodes != null) {
            for (XNode rt : nodes) {
                if (rt != null) {
                    XNode cur = rt;
                    do {
                        if (cur instanceof XWidgetNode) {
                            ids.add(((XWidgetNode) cur).getId());
                        }
                        cur = cur.getPrevious();
                    } while (cur != null && cur.getHash() != rt.getHash());
                }
            }
        }
        return ids;
    }

    @Override
    public void initializeModule() {
    }

    @Override
    public List<RS2Widget> getAll() {
        List<RS2Widget> list = new LinkedList<RS2Widget>();
        for (int rootId : getActiveWidgetRoots()) {
            RS2Widget[] rootWidgets = getWidgets(rootId);
            if (rootWidgets != null) {
                for (RS2Widget rootWidget : rootWidgets) {
                    if (rootWidget != null) {
                        list.add(rootWidget);
                        RS2Widget[] childWidgets = rootWidget.getChildWidgets();
                        if (childWidgets != null) {
                            for (RS2Widget childWidget : childWidgets) {
                                if (childWidget != null) {
                                    list.add(childWidget);
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Looks the widget up again by its ids
     * @param widget the widget to refresh
     * @return the current widget at those ids
     */
    public RS2Widget refresh(RS2Widget widget) {
        if (widget.getThirdLevelId() != -1)
            return get(widget.getRootId(), widget.getSecondLevelId(), widget.getThirdLevelId());

        return get(widget.getRootId(), widget.getSecondLevelId());
    }
}
