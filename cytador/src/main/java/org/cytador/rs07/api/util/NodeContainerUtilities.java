package org.cytador.rs07.api.util;

import org.cytador.rs07.accessor.XNode;
import org.cytador.rs07.accessor.XNodeContainer;

/**
 * Lookups in the client's node tables.
 */
public class NodeContainerUtilities {

    public static XNode findNodeByHash(XNodeContainer container, long hash) {
        XNode[] nodes = container.getNodes();
        XNode head = nodes[(int) (hash & (nodes.length - 1))];
        for (XNode node = head; node != null; node = node.getNext()) {
            if (node.getHash() == hash) {
                return node;
            }
            if (node.getNext() == head) {
                break;
            }
        }
        return null;
    }

    public static String unscrambleString(String s) {
        return s;
    }
}
