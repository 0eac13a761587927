package org.cytador.rs07.canvas;

import java.util.ArrayList;
import java.util.List;

import org.cytador.rs07.accessor.XClient;
import org.cytador.rs07.api.ui.Option;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.script.MethodProvider;

public class CanvasSynchronizedContext {

    public int onCursorCount;
    public int menuCount;
    public List<Option> menu = null;
    public boolean menuOpen;
    public Tab openTab;

    // Decodes a string by XOR-ing its characters from the end with two alternating keys.
    public static String unscrambleString(String s) {
        int seed = 3 << 3 ^ 4;
        int length = s.length();
        char[] chars = new char[length];
        int secondKey = 4 << 4 ^ 1;
        int firstKey = 3 << 3 ^ 3;
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (s.charAt(index) ^ firstKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (s.charAt(index) ^ secondKey);
            index--;
        }
        return new String(chars);
    }

    public CanvasSynchronizedContext() {
        menuCount = 0;
        onCursorCount = 0;
        menuOpen = false;
        openTab = null;
    }

    @Deprecated
    public List<Option> getXMenu(MethodProvider methods) {
        if (methods.getMenuAPI() == null) {
            return null;
        }
        XClient accessor = methods.getClient().accessor;
        menuOpen = accessor.getMenuOpen();
        menuCount = accessor.getMenuCount();
        List list = new ArrayList(menuCount);
        String[] actions = accessor.getMenuAction();
        String[] names = accessor.getMenuSpecificAction();
        int[] identifiers = accessor.getMenuActionId();
        int[] argument0s = accessor.getMenuVar1();
        int[] argument1s = accessor.getMenuVar2();
        int[] argument2s = accessor.getMenuVar3();

        for (int i = menuCount; i --> 0;) {
            list.add(new Option(actions[i], names[i], identifiers[i], argument0s[i], argument1s[i], argument2s[i]));
        }

        return list;
    }
}
