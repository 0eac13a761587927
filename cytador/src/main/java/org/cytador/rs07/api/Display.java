/*
 * A per-bot facade over the static GraphicUtilities. Size comes from the bot's canvas and
 * resizable mode from the client. Projection and visibility calls pass straight through, with the
 * bot added where the utility needs it.
 */
package org.cytador.rs07.api;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

import org.cytador.rs07.api.model.Model;
import org.cytador.rs07.api.util.GraphicUtilities;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.cytador.rs07.script.API;

/**
 * Provides access to the display: the screen geometry of {@link GraphicUtilities} for this bot.
 */
public class Display extends API {

    @Override
    public void initializeModule() {
    }

    public boolean isResizableMode() {
        return client.accessor.getResized();
    }

    public int getScreenWidth() {
        // Measured from the canvas component, not from client state.
        return bot.getCanvas().getWidth();
    }

    public int getScreenHeight() {
        return bot.getCanvas().getHeight();
    }

    public int getMainInterfaceId() {
        return GraphicUtilities.getMainInterfaceId();
    }

    public short[] getMinimapScreenCoordinate(int x, int y) {
        return GraphicUtilities.getMinimapScreenCoordinate(bot, x, y);
    }

    public boolean isVisibleOnCanvas(Rectangle r) {
        return GraphicUtilities.isVisibleOnCanvas(r);
    }

    public boolean isVisibleOnCanvas(int x, int y) {
        return GraphicUtilities.isVisibleOnCanvas(x, y);
    }

    public boolean isVisibleOnCanvas(Point p) {
        // Unpacks the Point into the coordinate overload.
        return GraphicUtilities.isVisibleOnCanvas(p.x, p.y);
    }

    public boolean isVisibleOnMainScreen(Rectangle r) {
        return GraphicUtilities.isVisibleOnMainScreen(r);
    }

    public boolean isVisibleOnMainScreen(Shape s) {
        return GraphicUtilities.isVisibleOnMainScreen(s);
    }

    public Area getMainScreenClipArea() {
        // Wraps the shared clip in a new Area on every call, so a caller that changes the result
        // leaves MAIN_SCREEN_CLIP untouched.
        return new Area(GraphicUtilities.MAIN_SCREEN_CLIP);
    }

    public Rectangle getCanvasClip() {
        // Returns a new Rectangle, so changes made by the caller do not reach the shared
        // CANVAS_CLIP.
        return new Rectangle(GraphicUtilities.CANVAS_CLIP);
    }

    public Area getCubicArea(int gridX, int gridY, int z, int sizeX, int sizeY, int height) {
        return GraphicUtilities.getCubicArea(bot, gridX, gridY, z, sizeX, sizeY, height);
    }

    public Area getModelArea(int gridX, int gridY, int z, Model model) {
        return GraphicUtilities.getModelArea(bot, gridX, gridY, z, model);
    }

    public Point getSuitablePoint(MouseDestination destination) {
        return GraphicUtilities.getSuitablePoint(destination);
    }
}
