package org.cytador.rs07.api;

import java.util.LinkedList;
import java.util.List;

import org.cytador.core.api.Wrapper;
import org.cytador.rs07.accessor.XInteractableObject;
import org.cytador.rs07.accessor.XTile;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.GroundDecoration;
import org.cytador.rs07.api.model.InteractableObject;
import org.cytador.rs07.api.model.RS2Object;
import org.cytador.rs07.api.model.WallDecoration;
import org.cytador.rs07.api.model.WallObject;

public class Objects extends EntityAPI<RS2Object> {

    @Override
    public List<RS2Object> getAll() {
        List<RS2Object> result = new LinkedList<>();

        XTile[][][] regionTiles = map.getRegion().getTiles();
        if (regionTiles == null) {
            return result;
        }
        int plane = map.getPlane();
        for (XTile[] xTiles : regionTiles[plane]) {
            for (XTile tile : xTiles) {

                if (tile == null) {
                    continue;
                }

                XInteractableObject[] tileObjects = tile.getObjects();
                if (tileObjects != null) {
                    for (XInteractableObject object : tileObjects) {
                        if (object == null) {
                            continue;
                        }

                        InteractableObject gameObject = Wrapper.wrap(object);

                        if (!gameObject.isGameObject()) {
                            continue;
                        }

                        result.add(gameObject);
                    }

                }


                WallObject wallObject = Wrapper.wrap(tile.getWallObject());

                if (wallObject != null) {
                    result.add(wallObject);
                }

                WallDecoration wallDecoration = Wrapper.wrap(tile.getWallDecoration());

                if (wallDecoration != null) {
                    result.add(wallDecoration);
                }

                GroundDecoration groundDecoration = Wrapper.wrap(tile.getGroundDecoration());

                if (groundDecoration != null) {
                    result.add(groundDecoration);
                }

            }
        }


        for (InteractableObject interactableObject : Wrapper.wrapArray(InteractableObject.class, client.accessor.getObjects())) {
            if (interactableObject == null) {
                continue;
            }

            if (!interactableObject.isGameObject()) {
                continue;
            }

            if (result.contains(interactableObject)) {
                continue;
            }

            if (interactableObject.getZ() != plane) {
                continue;
            }

            result.add(interactableObject);
        }
        return result;
    }

    @Override
    public void initializeModule() {

    }

    @Override
    public List<RS2Object> get(int x, int y) {
        List<RS2Object> result = new LinkedList<>();

        XTile[][][] regionTiles = map.getRegion().getTiles();
        if (regionTiles == null) {
            return result;
        }

        int plane = map.getPlane();
        int localX = x - map.getBaseX();
        int localY = y - map.getBaseY();

        if (localX < 0 || localY < 0) {
            return result;
        }

        if (localX >= regionTiles[plane].length || localY >= regionTiles[plane][localX].length) {
            return result;
        }

        XTile tile = regionTiles[plane][localX][localY];
        if (tile != null) {
            XInteractableObject[] tileObjects = tile.getObjects();
            if (tileObjects != null) {
                for (XInteractableObject object : tileObjects) {
                    if (object == null) {
                        continue;
                    }

                    InteractableObject gameObject = Wrapper.wrap(object);

                    if (!gameObject.isGameObject()) {
                        continue;
                    }

                    result.add(gameObject);
                }

            }


            WallObject wallObject = Wrapper.wrap(tile.getWallObject());

            if (wallObject != null) {
                result.add(wallObject);
            }

            WallDecoration wallDecoration = Wrapper.wrap(tile.getWallDecoration());

            if (wallDecoration != null) {
                result.add(wallDecoration);
            }

            GroundDecoration groundDecoration = Wrapper.wrap(tile.getGroundDecoration());

            if (groundDecoration != null) {
                result.add(groundDecoration);
            }
        }

        Position position = new Position(x, y, plane);

        for (InteractableObject interactableObject : Wrapper.wrapArray(InteractableObject.class, client.accessor.getObjects())) {
            if (interactableObject == null) {
                continue;
            }

            if (!interactableObject.isGameObject()) {
                continue;
            }

            if (result.contains(interactableObject)) {
                continue;
            }

            if (!interactableObject.getPosition().equals(position)) {
                continue;
            }

            result.add(interactableObject);
        }
        return result;
    }
}
