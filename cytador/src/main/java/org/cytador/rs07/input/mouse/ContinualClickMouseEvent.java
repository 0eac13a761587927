package org.cytador.rs07.input.mouse;

import java.awt.Point;
import java.awt.event.InputEvent;

import org.cytador.rs07.event.Event;
import org.cytador.rs07.utility.Condition;

public class ContinualClickMouseEvent extends MouseEvent {

    private boolean rightButton;
    public Condition finishCondition;


    public ContinualClickMouseEvent(MouseDestination destination, Condition condition) {
        this(destination, false, condition);
    }

    public ContinualClickMouseEvent(MouseDestination destination, boolean rightButton, Condition condition) {
        super(destination);
        this.rightButton = rightButton;
        this.finishCondition = condition;
    }

    /**
     * Holds the mouse handler's semaphore for the whole press-and-hold so no other mouse event
     * interleaves. The finally block releases it even when the sleep is interrupted. Blocks until
     * finishCondition is true.
     */
    private boolean clickAt(Point point) throws InterruptedException {
        bot.getMouseEventHandler().getSemaphore().acquire();
        try {
            if (MoveMouseEvent.useSystemMouse && MoveMouseEvent.systemRobot != null) {
                MoveMouseEvent.systemRobot.mousePress(rightButton ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK);
                // Polls at least every 45 ms, since gRandom results below 45 are raised to 45.
                while (!finishCondition.evaluate()) {
                  int ms = gRandom(25, 70, 10);
                  sleep(ms <= 45 ? 45 : ms);
                }
                MoveMouseEvent.systemRobot.mouseRelease(rightButton ? InputEvent.BUTTON3_MASK : InputEvent.BUTTON1_MASK);
            } else {
                int mod = rightButton ? InputEvent.BUTTON3_MASK : InputEvent.BUTTON1_MASK;
                // InputEvent.SHIFT_MASK is 1, so incrementing adds the shift modifier to the
                // button mask.
                if (bot.getKeyEventHandler().isShiftDown())
                    mod++;
                bot.getMouseEventHandler().generateBotMouseEvent(java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), mod,
                        point.x,
                        point.y, 1, false, rightButton ? java.awt.event.MouseEvent.BUTTON3 : java.awt.event.MouseEvent.BUTTON1, true);
                while (!finishCondition.evaluate()) {
                  int ms = gRandom(25, 70, 10);
                  sleep(ms <= 45 ? 45 : ms);
                }
                // Release and click share a base time; the click is stamped a few milliseconds
                // after it.
                long time = System.currentTimeMillis();
                bot.getMouseEventHandler().generateBotMouseEvent(java.awt.event.MouseEvent.MOUSE_RELEASED, time, mod, point.x, point.y, 1, false,
                        rightButton ? java.awt.event.MouseEvent.BUTTON3 : java.awt.event.MouseEvent.BUTTON1, true);
                bot.getMouseEventHandler().generateBotMouseEvent(java.awt.event.MouseEvent.MOUSE_CLICKED, time + random(3), mod, point.x, point.y, 1,
                        false,
                        rightButton ? java.awt.event.MouseEvent.BUTTON3 : java.awt.event.MouseEvent.BUTTON1, true);
            }
            // Always true once the hold completes; only an exception or interrupt leaves early.
            return true;
        } finally {
            bot.getMouseEventHandler().getSemaphore().release();
        }
    }

    @Override
    public int execute() throws InterruptedException {

        if (!destination.isVisible()) {
            setFailed();
            return 0;
        }

        if (destination.getShape() == null) {
            setFailed();
            return 0;
        }

        // Clicks where the cursor already is, not at a point inside the destination.
        Point position = mouse.getPosition();
        boolean evaluate = false;

        if (destination.evaluate()) {
            evaluate = true;
        }

        // If the cursor is not over the destination, the mouse is only moved. The event then stays
        // neither finished nor failed unless the move fails.
        if (evaluate && clickAt(position)) {
            setFinished();
        } else {
            Event moveMouseEvent = new MoveMouseEvent(destination);
            execute(moveMouseEvent);
            if (moveMouseEvent.hasFailed())
                setFailed();
        }
        return 0;
    }
}
