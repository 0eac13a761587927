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
            XNode start, head;
            for(start = head = deque.getHead(), start = start.getNext(); start != head; start = start.getNext()) {
                objects.add(Wrapper.wrap((XGraphicsObject)start));
            }
        }
        return objects;
    }

}
