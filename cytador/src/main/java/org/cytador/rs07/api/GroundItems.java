package org.cytador.rs07.api;

import java.util.LinkedList;
import java.util.List;

import org.cytador.core.api.Wrapper;
import org.cytador.rs07.accessor.XGroundItem;
import org.cytador.rs07.accessor.XNode;
import org.cytador.rs07.accessor.XNodeDeque;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.GroundItem;
import org.cytador.rs07.api.util.NodeDequeIterator;

/**
 * Convenience class responsible for accessing ground items based API.
 */
public class GroundItems extends EntityAPI<GroundItem> {

    @Override
    public void initializeModule() {
        //do nothing
    }

    @Override
    public List<GroundItem> getAll() {
        List<GroundItem> items = new LinkedList<>();
        NodeDequeIterator iterator = new NodeDequeIterator();
        XNodeDeque[][][] deques = getClient().accessor.getGroundItemDeques();
        int plane = getMap().getPlane();
        for(int x = 0; x < deques[plane].length; x++){
            XNodeDeque[] tiles = deques[plane][x];
            for(int y = 0; y < tiles.length; y++) {
                XNodeDeque deque = tiles[y];
                if(deque != null) {
                    XNode node;
                    for(iterator.set(deque); (node = iterator.getNext()) != null;) {
                        items.add(Wrapper.wrap((XGroundItem)node, new Position(x+map.getBaseX(), y+map.getBaseY(), plane)));
                    }
                }
            }
        }
        return items;
    }


    @Override
    public List<GroundItem> get(int x, int y) {
        List<GroundItem> items = new LinkedList<>();
        NodeDequeIterator iterator = new NodeDequeIterator();
        XNodeDeque[][][] deques = getClient().accessor.getGroundItemDeques();
        int plane = getMap().getPlane();
            int localX = x - map.getBaseX();
            int localY = y - map.getBaseY();
            if(localX < 0 || localY < 0 || localX >= deques[plane].length
                    || localY >= deques[plane][localX].length) {
                return items;
            }
            XNodeDeque deque = deques[plane][localX][localY];
            if(deque != null) {
                XGroundItem item;
                for(iterator.set(deque); (item = (XGroundItem)iterator.getNext()) != null;) {
                    items.add(Wrapper.wrap(item, new Position(x, y, plane)));
                }
            }
        return items;
    }

}
