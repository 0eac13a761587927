package org.cytador.rs07.api;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.cytador.rs07.canvas.WrappedCanvas;
import org.cytador.rs07.script.API;

public class ColorPicker extends API {

    public BufferedImage getBufferedImage() {
        return bot.getCanvas().getGameBuffer();
    }

    public boolean isColorAt(int x, int y, Color color) {
        WrappedCanvas canvas = bot.getCanvas();
        if (x < 0 || x >= canvas.getWidth()) {
            return false;
        } else if (y < 0 || y >= canvas.getHeight()) {
            return false;
        }

        int rgb = getBufferedImage().getRGB(x, y);
        return new Color(rgb).equals(color);
    }

    public Color colorAt(int x, int y) {
        WrappedCanvas canvas = bot.getCanvas();
        if (x < 0 || x >= canvas.getWidth()) {
            return null;
        } else if (y < 0 || y >= canvas.getHeight()) {
            return null;
        }

        int rgb = getBufferedImage().getRGB(x, y);
        return new Color(rgb);
    }

    public Color colorAt(Point point) {
        return colorAt((int) point.getX(), (int) point.getY());
    }

    @Override
    public void initializeModule() {
    }

}
