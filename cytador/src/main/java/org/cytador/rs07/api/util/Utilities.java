package org.cytador.rs07.api.util;

import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import javax.imageio.ImageIO;

import org.cytador.BotApplication;
import org.cytador.ClientOverlayPainter;
import org.cytador.Constants;
import org.cytador.rs07.Bot;
import org.cytador.rs07.canvas.paint.Painter;

public class Utilities {
    public Utilities() {
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys.
    public static String unscrambleString(String s) {
        int seed = (2 ^ 5) << 3 ^ 4;
        int length = s.length();
        char[] chars = new char[length];
        int secondKey = 5 << 4 ^ 3;
        int firstKey = (3 ^ 5) << 4 ^ (3 << 2 ^ 1);
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (s.charAt(index) ^ firstKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (s.charAt(index) ^ secondKey);
            index--;
        }
        return new String(chars);
    }

    public static void takeScreenshot() {
        BotApplication application = BotApplication.getInstance();


        Bot bot = Objects.requireNonNull(application).getBotManager().getCurrentBot();

        if (bot == null || !bot.isLoaded()) {
            return;
        }

        try {
            BufferedImage image = bot.getCanvas().getGameBuffer();

            if (image == null) {
                return;
            }

            if (bot.getScriptExecutor().isRunning()) {
                BufferedImage combinedImage = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(image.getWidth(), image.getHeight(), Transparency.OPAQUE);

                Graphics2D graphics = combinedImage.createGraphics();
                graphics.drawImage(image, 0, 0, null);

                for (Painter painter : bot.getPainters()) {
                    if (!(painter instanceof ClientOverlayPainter)) {
                        try {
                            painter.onPaint(graphics);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                graphics.dispose();

                image = combinedImage;
            }

            String directoryPath = Constants.DATA_DIR + CachedWidget.decodeString("");
            File directory = new File(directoryPath);

            if (!directory.exists() && !directory.mkdir()) {
                bot.getLogger().error(NodeContainerUtilities.unscrambleString(""));
                return;
            }

            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(NodeContainerUtilities.unscrambleString(""));
            String fileName = Constants.DATA_DIR + CachedWidget.decodeString("") + formatter.format(LocalDateTime.now()) + CachedWidget.decodeString("");
            ImageIO.write(image, NodeContainerUtilities.unscrambleString(""), new File(fileName));
            bot.getLogger().info(CachedWidget.decodeString("") + fileName);
        } catch (Exception e) {
            e.printStackTrace();
            bot.getLogger().error(NodeContainerUtilities.unscrambleString(""));
        }

    }

    public static void openWebpage(URL url) {
        try {
            URI uri = url.toURI();
            Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;


            if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
                try {
                    desktop.browse(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (URISyntaxException e) {
            System.out.println(NodeContainerUtilities.unscrambleString(""));
        }

    }


}
