package org.cytador.rs07.api;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.input.filter.KeyboardInputFilter;
import org.cytador.rs07.script.API;

/**
 * Dialogue API
 */
public class Dialogues extends API {

    private static final Set<Integer> pendingContinuationRoots = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static final Set<Integer> pendingOptionRoots = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public boolean completeDialogue(String... options) throws InterruptedException {

        long startTime = System.currentTimeMillis();

        while (bot.getScriptExecutor().isRunning() && getClient().isLoggedIn() &&
                inDialogue() && System.currentTimeMillis() - startTime <= 1000 * 60) {

            if (isPendingContinuation()) {
                clickContinue();
            } else if (isPendingOption() && !selectOption(options)) {
                return false;
            }
            sleep(gRandom(500, 100.0));
        }

        return !inDialogue();
    }

    /**
     * Selects an option in an npc dialogue via a keystroke.
     * The choice must be between 1 and 5.
     *
     * @param choice the number for the option in a dialogue box (e.g 1 for first option) to be selected.
     */
    public boolean selectOption(int choice) {
        if (inDialogue() && choice > 0 && choice < 6) {
            return keyboard.typeString(choice + "", false);
        }
        return false;
    }

    /**
     * Returns the first remembered root id that is currently active, or -1 if none is.
     */
    private int findActiveRootId(Set<Integer> parents) {
        List<Integer> activeRoots = widgets.getActiveWidgetRoots();
        for(int rootId : parents) {
            if(activeRoots.contains(rootId)) {
                return rootId;
            }
        }
        return -1;
    }

    /**
     * Checks if there is an ongoing dialogue with an npc.
     *
     * @return <b>true</b> if in a dialogue, <b>false</b> otherwise.
     */
    public boolean inDialogue() {
        if (!getChatbox().isOpen()) {
            getChatbox().open(Chatbox.Tab.ALL);
        }
        return !getChatbox().isVisible();
    }

    @Override
    public void initializeModule() {

    }

    /**
     * Checks if there is an ongoing dialogue info with an npc.
     *
     * @return <b>true</b> if there is info available, <b>false</b> otherwise.
     */
    public boolean isPendingContinuation() {
        if (inDialogue()) {
            int rootId;
            if((rootId = findActiveRootId(pendingContinuationRoots)) > 0) {
                if(widgets.getWidgetContainingText(rootId, new String[] {Area.decodeString(""),
                        KeyboardInputFilter.xorDecodeString("")}) != null) {
                    return true;
                }
            } else {
                List<RS2Widget> widgetList;
                if((widgetList = widgets.containingText(new String[] {Area.decodeString(""),
                        KeyboardInputFilter.xorDecodeString("")})) != null && !widgetList.isEmpty()) {
                    pendingContinuationRoots.add(widgetList.get(0).getRootId());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Continues the dialogue with an npc via a keystroke, if there is info to continue.
     *
     * @return <b>true</b> if the continue key was typed, <b>false</b> otherwise.
     */
    public boolean clickContinue() {
        if (inDialogue()) {
            int rootId;
            if((rootId = findActiveRootId(pendingContinuationRoots)) > 0) {
                RS2Widget widget;
                if((widget = widgets.getWidgetContainingText(rootId, new String[] {Area.decodeString(""),
                        KeyboardInputFilter.xorDecodeString("")})) != null) {
                    return keyboard.typeString(Area.decodeString(""), false);
                }
            } else {
                List<RS2Widget> widgetList;
                if((widgetList = widgets.containingText(new String[] {KeyboardInputFilter.xorDecodeString(""),
                        Area.decodeString("")})) != null && !widgetList.isEmpty()) {
                    pendingContinuationRoots.add(widgetList.get(0).getRootId());
                    return keyboard.typeString(KeyboardInputFilter.xorDecodeString(""), false);
                }
            }
        }
        return false;
    }

    public boolean completeDialogueU(String... options) {
        try {
            return completeDialogue(options);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Selects an option in an npc dialogue via a keystroke.
     * The amount of options must be between 2 and 5.
     *
     * @param choice the number for the option in a dialogue box (e.g 1 for first option) to be selected.
     * @deprecated
     */
    @Deprecated
    public boolean selectOption(int choices, int choice) {
        if (inDialogue() && choices > 1 && choices < 6) {
            return keyboard.typeString(choice + "", false);
        }
        return false;
    }

    /**
     * Selects an option in an npc dialogue via a keystroke.
     *
     * @param options the texts of the acceptable dialogue options; the first matching option is selected.
     */
    public boolean selectOption(String... options) {
        if (!isPendingOption()) {
            return false;
        }


        int rootId;
        List<RS2Widget> widgetList;
        if ((rootId = findActiveRootId(pendingOptionRoots)) > 0 &&
                (widgetList = widgets.containingText(rootId, options)) != null &&
                !widgetList.isEmpty()) {

            int thirdLevelId = widgetList.get(0).getThirdLevelId();
            return keyboard.typeString(thirdLevelId + "", false);
        }

        return false;
    }

    /**
     * Checks if there is an ongoing dialogue with an npc.
     * This function is <b>true</b> when the dialogues options are active widgets.
     *
     * @return <b>true</b> if in a dialogue with options, <b>false</b> otherwise.
     */
    public boolean isPendingOption() {
        if (inDialogue()) {
            int rootId;
            if((rootId = findActiveRootId(pendingOptionRoots)) > 0) {
                return true;
            }

            List<RS2Widget> widgetList;
            if((widgetList = widgets.containingSprite(302)) != null && !widgetList.isEmpty()) {
                rootId = widgetList.get(0).getRootId();
                pendingOptionRoots.add(rootId);
                return true;
            }
        }
        return false;
    }
}
