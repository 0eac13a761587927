package org.cytador.rs07.api;

import java.util.LinkedList;
import java.util.List;

import org.cytador.core.api.Wrapper;
import org.cytador.rs07.accessor.XPlayer;
import org.cytador.rs07.api.filter.PositionFilter;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.Player;

public class Players extends EntityAPI<Player> {


    @Override
    public List<Player> getAll() {
        List<Player> result = new LinkedList<Player>();

        for (int index = 0; index < client.accessor.getLocalPlayers().length; index++) {
            XPlayer localPlayer = client.accessor.getLocalPlayers()[index];
            if (localPlayer == null) {
                continue;
            }
            Player player = Wrapper.wrap(localPlayer);
            result.add(player);
        }
        return result;
    }

    @Override
    public List<Player> get(int x, int y) {
        return filter(new PositionFilter<>(new Position(x, y, getMap().getPlane())));
    }

    public Player getLocalPlayer(int index) {
        XPlayer[] localPlayers = client.accessor.getLocalPlayers();
        if (index < 0 || index >= localPlayers.length) {
            return null;
        }
        return Wrapper.wrap(localPlayers[index]);
    }

    @Override
    public void initializeModule() {

    }

}
