/*
 * Tests walking, path finding and camera moves with a fresh bot per test. In the scene, walls
 * along row 3222 split the map, with a door at x 3222, and the tile 3230, 3230 is walled on every
 * side. Walks go through runJob and end before it returns, except the minimap click and the
 * interaction walk, which are polled with waitFor. Where a walk stops short of the exact target,
 * the end position is checked within a few tiles.
 */
package org.cytador.rs07.api;

import static org.cytador.LoadClientTest.loggedInBot;
import static org.cytador.LoadClientTest.runJob;
import static org.cytador.LoadClientTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.util.LocalPathFinder;
import org.cytador.rs07.event.InteractionEvent;
import org.cytador.rs07.event.WalkingEvent;
import org.cytador.rs07.event.WebWalkEvent;
import org.cytador.rs07.event.webwalk.PathPreferenceProfile;
import org.cytador.rs07.input.mouse.MainScreenTileDestination;
import org.cytador.rs07.input.mouse.MiniMapTileDestination;
import org.cytador.rs07.script.MethodProvider;
import org.junit.jupiter.api.Test;

/** Walking, map queries, web walking and the camera, against the stand-in. */
class WalkingJobsTest {

    /**
     * Walls run from x 3218 to 3225 on row 3222, broken only at 3222 where the door stands, and
     * nesw closes every side of 3230, 3230.
     */
    private static final String SCENE = "base 3200 3200 0\nplayer 3222 3218 Tester\nnpc 2692 3219 3224 Guard Attack 21\n"
            + "door 1530 3222 3222 1 Door\nwall 3218 3222 n\nwall 3219 3222 n\nwall 3220 3222 n\nwall 3221 3222 n\n"
            + "wall 3223 3222 n\nwall 3224 3222 n\nwall 3225 3222 n\nwall 3230 3230 nesw\n";

    @Test
    void answersMapQueries() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        Map map = api.getMap();
        assertEquals(3200, map.getBaseX());
        assertEquals(0, map.getPlane());
        // Clipping flags are indexed by local coordinates, so 3222 - 3200 = 22 addresses the door
        // tile.
        assertEquals(0x2, map.getClippingFlags()[22][22] & 0x2);
        // distance counts straight tiles, 3226 - 3218 = 8, while realDistance follows the way
        // round the walls and door, so it comes out longer.
        assertEquals(8, map.distance(new Position(3222, 3226, 0)));
        assertTrue(map.realDistance(new Position(3222, 3226, 0)) > 8);
        // Three open tiles east on the same row give a real distance of exactly 3.
        assertEquals(3, map.realDistance(new Position(3225, 3218, 0)));
        assertFalse(map.canReach(new Position(3230, 3230, 0)));
        assertFalse(map.isMultiway());
        assertEquals(true, runJob(bot, () -> api.getMouse().click(new MiniMapTileDestination(bot, new Position(3227, 3218, 0), true))));
        // The minimap click sets the destination first, and it clears to null once the player
        // arrives.
        waitFor(() -> new Position(3227, 3218, 0).equals(map.getDestination()));
        waitFor(() -> map.getDestination() == null);
        assertEquals(new Position(3227, 3218, 0), api.myPosition());
    }

    @Test
    void findsALocalPathFromAGivenTileAndForgetsItAfterAFailedSearch() throws Exception {
        Bot bot = loggedInBot(SCENE + "item 1925 Bucket -\nground 1925 1 3222 3212\n");
        MethodProvider api = bot.getMethods();
        LocalPathFinder finder = new LocalPathFinder(bot);
        // The path starts from the given tile 3222, 3215, not the player, and leaves that tile
        // out. It runs 3214, 3213, 3212, so it has 3 steps with the bucket's tile last.
        List<Position> path = finder.findPath(new Position(3222, 3215, 0), api.getGroundItems().closest("Bucket"), null);
        assertEquals(List.of(3, new Position(3222, 3212, 0), true), List.of(path.size(), path.get(2), finder.foundPath()));
        // The walled tile cannot be reached, so the search returns null and clears foundPath from
        // the earlier success.
        assertNull(finder.findPath(new Position(3230, 3230, 0)));
        assertFalse(finder.foundPath());
    }

    @Test
    void walksToAFarTileByMinimapWithRunAndAlongAPath() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        assertEquals(true, runJob(bot, () -> api.getWalking().walk(new Position(3235, 3216, 0))));
        assertTrue(api.myPosition().distance(new Position(3235, 3216, 0)) <= 3);
        // Config 173 at 1 shows the walk switched run on.
        assertEquals(1, api.getConfigs().get(173));
        // walkPath follows the positions in order and ends near the last one.
        assertEquals(true, runJob(bot, () -> api.getWalking().walkPath(Arrays.asList(new Position(3232, 3213, 0), new Position(3229, 3210, 0)))));
        assertTrue(api.myPosition().distance(new Position(3229, 3210, 0)) <= 3);
    }

    @Test
    void anInteractionGivenAnOffScreenTileAsItsDestinationWalksTowardsIt() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        Position far = new Position(3235, 3216, 0);
        // the walk action is a hidden string, empty at run time
        runJob(bot, () -> api.execute(new InteractionEvent(new MainScreenTileDestination(bot, far), "")));
        // The target tile is off screen, so the interaction walks the player until within 10 tiles
        // of it.
        waitFor(() -> api.myPosition().distance(far) < 10);
    }

    @Test
    void walksToATileBehindAWallByLocalPath() throws Exception {
        // Extra walls at y 3219 for x 3221 to 3223 block the direct step north from 3222, 3218, so
        // the walk has to go round them.
        Bot bot = loggedInBot(SCENE + "wall 3221 3219 n\nwall 3222 3219 n\nwall 3223 3219 n\n");
        MethodProvider api = bot.getMethods();
        Position behind = new Position(3222, 3220, 0);
        // A threshold of 0 means only the exact tile counts as arrived.
        assertEquals(true, runJob(bot, () -> api.execute(new WalkingEvent(behind).setMinDistanceThreshold(0)).hasFinished()));
        assertEquals(behind, api.myPosition());
    }

    @Test
    void webWalksThroughAClosedDoor() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        assertEquals(true, runJob(bot, () -> api.getWalking().webWalk(new Position(3222, 3227, 0))));
        // Row 3222 can only be crossed at the door, which ends up open with Close as its first
        // action.
        assertTrue(api.myPosition().getY() > 3222);
        assertEquals("Close", api.getObjects().closest("Door").getActions()[0]);
    }

    @Test
    void webWalksByATeleportWhenTheProfileAllows() throws Exception {
        Bot bot = loggedInBot(SCENE + "item 8007 Teleport_tablet Break\ninv 0 8007 1\nteleport 8007 3260 3260\nlevel 0 25\n");
        MethodProvider api = bot.getMethods();
        // The profile allows teleports, and the tablet record teleports to 3260, 3260, close to
        // the target.
        WebWalkEvent walk = new WebWalkEvent(new Position(3262, 3261, 0)).setPathPreferenceProfile(new PathPreferenceProfile().setAllowTeleports(true));
        assertEquals(true, runJob(bot, () -> api.execute(walk).hasFinished()));
        assertTrue(api.myPosition().distance(new Position(3262, 3261, 0)) <= 4);
        // The single tablet is used up by the teleport.
        assertEquals(0L, api.getInventory().getAmount(8007));
    }

    @Test
    void turnsTheCameraToAYawAPitchAndAnNpc() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        Camera camera = api.getCamera();
        assertEquals(true, runJob(bot, () -> camera.moveYaw(90)));
        // Yaw is allowed 7 degrees of slack and pitch 1 degree, since the moves stop near the
        // asked angle, not exactly on it.
        assertTrue(Math.abs(camera.getYawAngle() - 90) <= 7);
        assertEquals(true, runJob(bot, () -> camera.movePitch(45)));
        assertTrue(Math.abs(camera.getPitchAngle() - 45) <= 1);
        assertEquals(true, runJob(bot, () -> camera.toEntity(api.getNpcs().closest("Guard"))));
        // Facing the guard at 3219, 3224 from 3222, 3218 should end near yaw 27.
        assertTrue(Math.abs(camera.getYawAngle() - 27) <= 7);
    }
}
