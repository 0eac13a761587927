/*
 * Checks Display's fixed screen geometry: a 765 by 503 canvas at the origin and a 512 by 334
 * main-screen viewport at (4, 4).
 */
package org.cytador.rs07.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;

import org.junit.jupiter.api.Test;

class DisplayTest {

    private final Display display = new Display();

    @Test
    void canvasClipStartsAtTheOrigin() {
        assertEquals(new Rectangle(0, 0, 765, 503), display.getCanvasClip());
        assertTrue(display.isVisibleOnCanvas(0, 0));
        // Point checks follow Rectangle containment: 764 and 502 are the last column and row
        // inside, and 765 is already outside.
        assertTrue(display.isVisibleOnCanvas(new Point(764, 502)));
        assertFalse(display.isVisibleOnCanvas(-1, -1));
        assertFalse(display.isVisibleOnCanvas(new Point(765, 10)));
    }

    @Test
    void rectanglesMustBeMostlyOnTheCanvas() {
        assertTrue(display.isVisibleOnCanvas(new Rectangle(10, 10, 32, 32)));
        // Only 5 of this rectangle's 32 columns lie before the canvas edge at 765, so it does not
        // count as visible.
        assertFalse(display.isVisibleOnCanvas(new Rectangle(760, 10, 32, 32)));
    }

    @Test
    void mainScreenIsTheViewport() {
        assertEquals(new Rectangle(4, 4, 512, 334), display.getMainScreenClipArea().getBounds());
        // Each call builds a new Area, so a caller can change the returned area without affecting
        // later calls.
        assertNotSame(display.getMainScreenClipArea(), display.getMainScreenClipArea());
        assertTrue(display.isVisibleOnMainScreen(new Rectangle(100, 100, 20, 20)));
        assertFalse(display.isVisibleOnMainScreen(new Rectangle(600, 100, 20, 20)));
        assertTrue(display.isVisibleOnMainScreen(new Area(new Rectangle(100, 100, 20, 20))));
        // This area runs from x 500 to 600, past the viewport's right edge at 516, so it does not
        // count as visible.
        assertFalse(display.isVisibleOnMainScreen(new Area(new Rectangle(500, 100, 100, 20))));
    }
}
