package org.cytador.rs07.api.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class AreaTest {

    @Test
    void rectangleContainsBothCornerTiles() {
        Area area = new Area(3202, 3202, 3200, 3200);
        assertTrue(area.contains(new Position(3200, 3200, 0)));
        assertTrue(area.contains(new Position(3202, 3202, 1)));
        assertFalse(area.contains(new Position(3203, 3201, 0)));
        assertFalse(area.contains(new Position(3201, 3199, 0)));
    }

    @Test
    void getPositionsListsEveryTileInANewList() {
        List<Position> positions = new Area(3200, 3200, 3202, 3201).getPositions();
        assertEquals(6, positions.size());
        assertTrue(positions.contains(new Position(3202, 3201, 0)));
        positions.remove(0);
        assertEquals(5, positions.size());
    }

    @Test
    void polygonAreaHoldsTheTilesInsideItsOutline() {
        Area triangle = new Area(new int[][]{{0, 0}, {4, 0}, {0, 4}});
        assertTrue(triangle.contains(new Position(1, 1, 0)));
        assertFalse(triangle.contains(new Position(3, 3, 0)));
        assertEquals(10, triangle.getPositions().size());
    }
}
