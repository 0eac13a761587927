package org.cytador.rs07.api;

import java.util.LinkedList;
import java.util.List;

import org.cytador.core.api.Wrapper;
import org.cytador.rs07.accessor.XGraphicsObject;
import org.cytador.rs07.accessor.XNode;
import org.cytador.rs07.accessor.XNodeDeque;
import org.cytador.rs07.api.filter.FilterAPI;
import org.cytador.rs07.api.model.GraphicsObject;

/**
 * Convenience class responsible for accessing graphic objects within the client, such as the spell circle when
 * casting a spell.
 */
public class GraphicObjects extends FilterAPI<GraphicsObject> {

    @Override
    public void initializeModule() {
        //do nothing
    }

    @Override
    public List<GraphicsObject> getAll() {
        List<GraphicsObject> objects = new LinkedList<>();
        XNodeDeque deque = client.accessor.getGraphicsObjects();
        if(deque != null) {
            XNode node, head;
            for(node = head = deque.getHead(), node = node.getNext(); node != head; node = node.getNext()) {
                objects.add(Wrapper.wrap((XGraphicsObject)node));
            }
        }
        return objects;
    }

}
