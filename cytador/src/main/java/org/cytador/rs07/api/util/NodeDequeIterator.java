package org.cytador.rs07.api.util;

import org.cytador.rs07.accessor.XNode;
import org.cytador.rs07.accessor.XNodeDeque;

/**
 * Walks the nodes of a deque from its sentinel head until it comes back to the head.
 */
public class NodeDequeIterator {

    private XNode head;
    private XNode current;

    public NodeDequeIterator set(XNodeDeque deque) {
        head = current = deque.getHead();
        return this;
    }

    public XNode getNext() {
        XNode next = current.getNext();
        if (next == head) {
            return null;
        }
        current = next;
        return next;
    }
}
