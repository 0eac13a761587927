package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.model.Model;

public class EntityDestination extends MouseDestination {


    private long lastAreaUpdate = 0;
    private Area cachedArea = null;
    private Entity entity;

    public EntityDestination(Bot bot, Entity entity) {
        super(bot);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    @Override
    public Rectangle getBoundingBox() {
        return getArea().getBounds();
    }

    public Model getModel() {
        return entity.getModel();
    }

    public boolean isVisible(Rectangle r) {

        if (!entity.exists())
            return false;

        // The camera coordinate divided by 128 is subtracted from the local coordinate and 25 is
        // added. Example: local X 40, camera X 4480 gives 40 - 35 + 25 = 30.
        final int xOffset = entity.getLocalX() - (bot.getMethods().getCamera().getX() / 128) + 25;
        final int yOffset = entity.getLocalY() - (bot.getMethods().getCamera().getY() / 128) + 25;

        // Keeps both indexes within 0..50 before indexing the tile visibility array.
        if (xOffset < 0 || xOffset > 50 || yOffset < 0 || yOffset > 50)
            return false;

        return bot.getClient().accessor.getTileVisibilityArray()[xOffset][yOffset]
                && bot.getMethods().getDisplay().isVisibleOnMainScreen(r);
    }

    @Override
    public boolean isVisible() {
        return entity.exists() && entity.isVisible() ? true : false;
    }

    @Override
    public boolean evaluate() {
        return bot.getMethods().getMouse().isOnCursor(entity);
    }

    @Override
    public Area getArea() {
        // The area is recomputed at most every 200 ms
        if (System.currentTimeMillis() - lastAreaUpdate >= 200) {
            Area area;
            Model m = entity.getModel();
            if (m != null && m.getLastUpdateTick() >= 0) {
                area = cachedArea = m.getArea(entity.getGridX(), entity.getGridY(), entity.getZ());
            } else {
                area = cachedArea = bot.getMethods().getDisplay()
                        .getCubicArea(entity.getGridX(), entity.getGridY(), entity.getZ(), entity.getSizeX(), entity.getSizeY(), entity.getHeight());
            }

            // Clips the cached object itself, because area and cachedArea are the same instance.
            // Callers get that shared instance, so mutating it changes the cache.
            area.intersect(bot.getMethods().getDisplay().getMainScreenClipArea());

            lastAreaUpdate = System.currentTimeMillis();
        }
        return cachedArea;
    }
}
