package org.cytador.rs07.api;

import java.util.LinkedList;
import java.util.List;

import org.cytador.core.api.Wrapper;
import org.cytador.rs07.accessor.XNode;
import org.cytador.rs07.accessor.XNodeDeque;
import org.cytador.rs07.accessor.XProjectile;
import org.cytador.rs07.api.filter.FilterAPI;
import org.cytador.rs07.api.model.Projectile;
import org.cytador.rs07.api.util.NodeDequeIterator;

public class Projectiles extends FilterAPI<Projectile> {
    @Override
    public void initializeModule() {

    }

    public List<Projectile> targeted(final org.cytador.rs07.api.model.Character target) {
        return filter(projectile -> { org.cytador.rs07.api.model.Character targetEntity = projectile.getTargetEntity();
            return targetEntity != null && targetEntity.equals(target);
        });
    }

    @Override
    public LinkedList<Projectile> getAll() {
        LinkedList<Projectile> result = new LinkedList<>();

        XNodeDeque nodeDeque = client.accessor.getProjectiles();
        if (nodeDeque == null) {
            return result;
        }

        NodeDequeIterator nodeIterator = new NodeDequeIterator();
        nodeIterator.set(nodeDeque);

        for (XNode node; (node = nodeIterator.getNext()) != null;) {
            if (!(node instanceof XProjectile)) {
                continue;
            }

            result.add(Wrapper.wrap((XProjectile) node));
        }

        return result;
    }

}
