package org.cytador.rs07.api.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class PositionTest {

    @Test
    void distanceIsTheRoundedStraightLine() {
        Position p = new Position(3200, 3200, 0);
        assertEquals(0, p.distance(new Position(3200, 3200, 1)));
        assertEquals(1, p.distance(new Position(3201, 3201, 0)));
        assertEquals(5, p.distance(new Position(3203, 3204, 0)));
        assertEquals(3, p.distance(new Position(3198, 3198, 0)));
    }

    @Test
    void equalWhenAllThreeCoordinatesAre() {
        Position p = new Position(3200, 3201, 0);
        assertEquals(p, new Position(3200, 3201, 0));
        assertEquals(p.hashCode(), new Position(3200, 3201, 0).hashCode());
        assertNotEquals(p, new Position(3200, 3201, 1));
        assertNotEquals(p, new Position(3201, 3200, 0));
        assertTrue(new HashSet<>(List.of(p)).contains(new Position(3200, 3201, 0)));
    }
}
