package org.cytador.rs07.input.mouse;

import java.awt.Point;
import java.awt.event.InputEvent;

public class ClickMouseEvent extends MouseEvent {

    private int crossHairColor = -0x1;
    private boolean rightClick = false;

    public ClickMouseEvent(MouseDestination destination) {
        this(destination, false);
    }

    public ClickMouseEvent(MouseDestination destination, boolean rightClick) {
        this(destination, rightClick, -0x1);
    }

    public ClickMouseEvent(MouseDestination destination, boolean rightClick, int crossHairColor) {
        super(destination);
        this.rightClick = rightClick;
        if (!rightClick) {
            this.crossHairColor = crossHairColor;
        }
    }

    private boolean clickAt(Point point) throws InterruptedException {
        bot.getMouseEventHandler().getSemaphore().acquire();
        try {
            if (MoveMouseEvent.useSystemMouse && MoveMouseEvent.systemRobot != null) {
                MoveMouseEvent.systemRobot.mousePress(rightClick ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK);
                sleep(gRandom(100, 40.0));
                MoveMouseEvent.systemRobot.mouseRelease(rightClick ? java.awt.event.MouseEvent.BUTTON3_MASK : java.awt.event.MouseEvent.BUTTON1_MASK);
            } else {
                int button = rightClick ? java.awt.event.MouseEvent.BUTTON3_MASK : java.awt.event.MouseEvent.BUTTON1_MASK;
                if (bot.getKeyEventHandler().isShiftDown()) {
                    button++;
                }
                bot.getMouseEventHandler().generateBotMouseEvent(java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), button, point.x, point.y, 1, false, rightClick ? java.awt.event.MouseEvent.BUTTON3 : java.awt.event.MouseEvent.BUTTON1, true);
                sleep(gRandom(100, 40.0));
                long time = System.currentTimeMillis();
                bot.getMouseEventHandler().generateBotMouseEvent(java.awt.event.MouseEvent.MOUSE_RELEASED, time, button, point.x, point.y, 1, false, rightClick ? java.awt.event.MouseEvent.BUTTON3 : java.awt.event.MouseEvent.BUTTON1, true);
                bot.getMouseEventHandler().generateBotMouseEvent(java.awt.event.MouseEvent.MOUSE_CLICKED, time + random(3), button, point.x, point.y, 1, false, rightClick ? java.awt.event.MouseEvent.BUTTON3 : java.awt.event.MouseEvent.BUTTON1, true);
            }
            return crossHairColor != -0x1 ? client.accessor.getCrossHairColor() == crossHairColor : true;
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            return false;
        } finally {
            bot.getMouseEventHandler().getSemaphore().release();
        }
    }

    @Override
    public int execute() throws InterruptedException {
        if (destination == null) {
            if (clickAt(mouse.getPosition())) {
                setFinished();
            } else {
                setFailed();
            }
            return 0;
        }
        if (!destination.isVisible()) {
            setFailed();
            return 0;
        }
        MoveMouseEvent moveMouseEvent = (MoveMouseEvent) execute(new MoveMouseEvent(destination));
        if (moveMouseEvent.hasFinished()) {
            if (clickAt(mouse.getPosition())) {
                setFinished();
            } else {
                setFailed();
            }
        } else {
            setFailed();
        }
        return 0;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }
}
