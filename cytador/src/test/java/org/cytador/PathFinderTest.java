package org.cytador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

import org.cytador.rs07.api.Skills;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.ui.Skill;
import org.cytador.rs07.event.webwalk.PathPreferenceProfile;
import org.cytador.rs07.script.MethodProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PathFinderTest {
    private final Position start = new Position(3202, 3202, 0);

    @BeforeAll
    static void world() throws Exception {
        TileLookup.load(new BufferedReader(new StringReader(String.join("\n",
                "tiles;3200 3200 3219 3219 0;0",
                "tiles;3205 3200 3205 3210 0;0x100",
                "tiles;3200 3215 3219 3215 0;0x2",
                "tiles;3200 3216 3219 3216 0;0x20",
                "door;3215 3215 0;3215 3215 0;3215 3216 0;Door;Open",
                "tiles;3230 3230 3232 3232 0;0",
                "teleport;3231 3231 0;Tablet;Break;skill " + Skill.PRAYER.getId() + " 40"))));
    }

    private static PathContext account(int level) {
        MethodProvider requester = new MethodProvider();
        requester.skills = new Skills() {
            @Override
            public int getStatic(Skill skill) {
                return level;
            }
        };
        return new PathContext(requester, new PathPreferenceProfile().setAllowTeleports(true));
    }

    private List<PathStep> plan(PathContext context, Position goal, Position[] ends, Position... starts) {
        return PathFinder.DEFAULT.findPath(context.requester, starts, new Position[]{goal}, ends, context);
    }

    @Test
    void walksAroundTheWall() {
        Position goal = new Position(3208, 3202, 0);
        Position[] ends = new Position[2];
        List<PathStep> path = plan(account(1), goal, ends, start);
        assertSame(start, ends[0]);
        assertSame(goal, ends[1]);
        assertTrue(path.stream().noneMatch(s -> s.getPosition().getX() == 3205 && s.getPosition().getY() <= 3210));
        assertTrue(path.stream().anyMatch(s -> s.getPosition().getY() > 3210));
        path.add(0, new PathStep(start));
    }

    @Test
    void crossesTheClosedDoor() {
        List<PathStep> path = plan(account(1), new Position(3210, 3218, 0), new Position[2], start);
        DoorStep door = (DoorStep) path.stream().filter(s -> s instanceof DoorStep).findFirst().get();
        assertEquals(new Position(3215, 3215, 0), door.getPosition());
        assertEquals("Open", door.getObstacle().action);
        assertEquals(new Position(3215, 3216, 0), path.get(path.indexOf(door) + 1).getPosition());
    }

    @Test
    void teleportsOnlyWhenTheRequirementIsMet() {
        Position goal = new Position(3232, 3232, 0);
        assertEquals(0, Teleports.getAvailable(null, start, account(39)).length);
        assertNull(plan(account(39), goal, new Position[2], start));

        PathContext context = account(40);
        TeleportStep[] teleports = Teleports.getAvailable(null, start, context);
        assertEquals(1, teleports.length);
        Position arrival = teleports[0].getPosition();
        Position[] ends = new Position[2];
        assertEquals(1, plan(context, goal, ends, start, arrival).size());
        assertSame(arrival, ends[0]);
    }
}
