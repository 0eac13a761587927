package org.cytador.rs07.canvas;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.Timer;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.input.mouse.MouseDestination;

public class BotPanel extends Panel {
    private static final int MAX_HEIGHT = 2160;
    private static final int MAX_WIDTH = 5760;
    private static final int PREFERRED_HEIGHT = 503;
    private static final int PREFERRED_WIDTH = 765;

    private BufferedImage buffer;
    private BufferedImage backBuffer;

    private Timer repaintTimer;
    private final Font textFont;
    private final Font titleFont;
    private final ImageIcon loadingIcon;

    private Applet applet;
    private Bot bot;


    public void setApplet(Applet applet) {
        this.applet = applet;
        this.applet.setLayout(null);
        this.applet.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
        this.applet.setMaximumSize(new Dimension(MAX_WIDTH, MAX_HEIGHT));
        this.applet.setMinimumSize(this.applet.getPreferredSize());
        this.applet.setSize(this.applet.getPreferredSize());

        this.add(this.applet);
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys.
    public static String unscrambleString(String s) {
        int seed = (2 ^ 5) << 4 ^ 2 << 1;
        int length = s.length();
        char[] chars = new char[length];
        int secondKey = 2 << 3;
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

    @Override
    public void paint(Graphics g) {
        super.paint(g);

        if (!this.bot.isLoaded()) {
            this.drawLoadingScreen(g);
            if (!this.repaintTimer.isRunning()) {
                this.repaintTimer.start();
            }
        } else {
            this.buffer = null;
            this.backBuffer = null;
            if (this.repaintTimer.isRunning()) {
                this.repaintTimer.stop();
            }
        }

    }

    private void drawLoadingScreen(Graphics g) {
        if (this.getWidth() != this.buffer.getWidth() || this.getHeight() != this.buffer.getHeight()) {
            this.buffer = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
            this.backBuffer = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
        }

        Graphics2D g2 = this.buffer.createGraphics();
        g2.setColor(Color.BLACK);
        g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        g2.drawImage(this.loadingIcon.getImage(), (this.getWidth() - this.loadingIcon.getIconWidth()) / 2, this.getHeight() / 2 - this.loadingIcon.getIconHeight(), null);
        String loadingStage = this.bot.getLoadingStage();
        g2.setColor(Color.WHITE);
        g2.setFont(this.titleFont);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.drawString(loadingStage, this.getWidth() / 2 - g2.getFontMetrics().stringWidth(loadingStage) / 2, this.getHeight() / 2 + 28);
        int xPos = this.getWidth() / 2 - 350;
        int yPos = this.getHeight() / 2 + 85;
        if (this.bot.getLoadingStageErrorCode() == 1) {
            yPos += 15;
            g2.setFont(this.textFont);
            g2.drawString(Area.unscrambleString(""), xPos, yPos);
            yPos += 15;
            g2.drawString(MouseDestination.xorChars(""), xPos, yPos);
            yPos += 15;
            g2.drawString(Area.unscrambleString(""), xPos, yPos);
            g2.drawString(MouseDestination.xorChars(""), xPos, yPos + 15);
        } else if (this.bot.getLoadingStageErrorCode() == 2) {
            yPos += 15;
            g2.setFont(this.textFont);
            g2.drawString(Area.unscrambleString(""), xPos, yPos);
            yPos += 15;
            g2.drawString(MouseDestination.xorChars(""), xPos, yPos);
            yPos += 15;
            g2.drawString(Area.unscrambleString(""), xPos, yPos);
            g2.drawString(MouseDestination.xorChars(""), xPos, yPos + 15);
        } else if (this.bot.getLoadingStageErrorCode() == 3) {
            yPos += 15;
            g2.drawString(Area.unscrambleString(""), xPos, yPos);
            yPos += 15;
            g2.drawString(MouseDestination.xorChars(""), xPos, yPos);
            yPos += 15;
            g2.drawString(Area.unscrambleString(""), xPos, yPos);
        }

        g2.dispose();
        Graphics2D g2b = this.backBuffer.createGraphics();
        g2b.drawImage(this.buffer, 0, 0, null);
        g2b.dispose();
        g.drawImage(this.buffer, 0, 0, null);
    }

    public boolean hasApplet() {
        return this.applet != null;
    }

    public BotPanel(Bot bot) {
        this.bot = bot;
        this.backBuffer = new BufferedImage(PREFERRED_WIDTH, PREFERRED_HEIGHT, BufferedImage.TYPE_INT_RGB);
        this.buffer = new BufferedImage(PREFERRED_WIDTH, PREFERRED_HEIGHT, BufferedImage.TYPE_INT_RGB);
        this.titleFont = new Font(MouseDestination.xorChars(""), Font.BOLD, 14);
        this.textFont = new Font(Area.unscrambleString(""), Font.PLAIN, 12);
        this.loadingIcon = new ImageIcon(this.getClass().getResource(MouseDestination.xorChars("")));
        this.setLayout(new BorderLayout());
        this.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
        this.setMinimumSize(this.getPreferredSize());
        this.setMaximumSize(new Dimension(MAX_WIDTH, MAX_HEIGHT));
        this.setBackground(Color.BLACK);
        this.repaintTimer = new Timer(200, (e) -> {
            this.repaint();
        });
        this.addMouseListener(bot.getMouseEventHandler());
        this.setFocusable(false);
    }
}
