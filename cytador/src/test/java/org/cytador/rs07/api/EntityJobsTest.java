/*
 * Exercises the entity queries and the menu-driven interactions, with one fresh bot per test
 * logged into the scene below. Queries are read directly. Anything that moves the mouse or changes
 * game state goes through runJob and is then awaited with waitFor. The crosshair colour read from
 * the client accessor shows whether a click landed: 0 means no click, 1 follows the tile click,
 * and 2 follows the clicks on the guard. That lets a test tell a failed interaction from one that
 * never clicked.
 */
package org.cytador.rs07.api;

import static org.cytador.LoadClientTest.loggedInBot;
import static org.cytador.LoadClientTest.runJob;
import static org.cytador.LoadClientTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.Arrays;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.GroundItem;
import org.cytador.rs07.api.model.NPC;
import org.cytador.rs07.api.model.RS2Object;
import org.cytador.rs07.api.model.WallObject;
import org.cytador.rs07.input.mouse.ClickMouseEvent;
import org.cytador.rs07.input.mouse.ContinualClickMouseEvent;
import org.cytador.rs07.input.mouse.EntityDestination;
import org.cytador.rs07.input.mouse.MainScreenTileDestination;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.utility.Condition;
import org.junit.jupiter.api.Test;

/** Finding entities and interacting with them through the menu, against the stand-in. */
class EntityJobsTest {

    /**
     * NPC records carry an id, a tile, a name and comma-separated actions, followed by a trailing
     * number. The first listed action is the first menu entry. Walls flank the door at 3222, 3222,
     * and the projectile, graphic and ground items give each query something to find.
     */
    private static final String SCENE = "base 3200 3200 0\nplayer 3222 3218 Tester\nnpc 3078 3225 3220 Man Talk-to,Attack 2\n"
            + "npc 2692 3219 3221 Guard Attack 21\nnpc 2790 3222 3212 Cow Attack 2\nitem 1925 Bucket -\nground 1925 1 3223 3219\nground 995 12 3220 3216\n"
            + "object 1276 3217 3220 Tree Chop_down\ndoor 1530 3222 3222 1 Door\nwall 3221 3222 n\nwall 3223 3222 n\n"
            + "projectile 55 3225 3220\ngraphic 86 3221 3218\n";

    @Test
    void findsNpcsByNameIdTileAndFilter() throws Exception {
        MethodProvider api = loggedInBot(SCENE).getMethods();
        NPC man = api.getNpcs().closest("Man");
        assertEquals(new Position(3225, 3220, 0), man.getPosition());
        assertEquals(man, api.getNpcs().closest(3078));
        // get(x, y) returns only what stands on that exact tile.
        assertEquals(Arrays.asList(man), api.getNpcs().get(3225, 3220));
        // The filter overload picks the Guard, the only NPC on row 3221.
        assertEquals("Guard", api.getNpcs().closest(npc -> npc.getY() == 3221).getName());
        // A name that matches nothing gives null.
        assertNull(api.getNpcs().closest("Rat"));
    }

    @Test
    void findsPlayersAndMyPlayer() throws Exception {
        MethodProvider api = loggedInBot(SCENE).getMethods();
        assertEquals(api.myPlayer(), api.getPlayers().closest("Tester"));
        // The scene holds no other players, so the local player is the only one listed.
        assertEquals(1, api.getPlayers().getAll().size());
        assertEquals(new Position(3222, 3218, 0), api.getPlayers().closest("Tester").getPosition());
    }

    @Test
    void findsGroundItemsByNameIdAndTile() throws Exception {
        MethodProvider api = loggedInBot(SCENE).getMethods();
        assertEquals(new Position(3223, 3219, 0), api.getGroundItems().closest("Bucket").getPosition());
        // The coins' stack size of 12 is read through the accessor.
        assertEquals(12, api.getGroundItems().closest(995).accessor.getAmount());
        assertEquals(995, api.getGroundItems().get(3220, 3216).get(0).getId());
    }

    @Test
    void findsObjectsByNameIdAndTile() throws Exception {
        MethodProvider api = loggedInBot(SCENE).getMethods();
        assertEquals(new Position(3217, 3220, 0), api.getObjects().closest("Tree").getPosition());
        RS2Object door = api.getObjects().closest(1530);
        // A door record becomes a WallObject, which getObjects still finds by id and by tile.
        assertTrue(door instanceof WallObject);
        assertEquals("Door", door.getName());
        assertTrue(api.getObjects().get(3222, 3222).contains(door));
    }

    @Test
    void readsProjectilesAtThePlayerAndGraphicObjects() throws Exception {
        MethodProvider api = loggedInBot(SCENE).getMethods();
        assertEquals(55, api.getProjectiles().targeted(api.myPlayer()).get(0).accessor.getId());
        // targeted filters by what each projectile is aimed at. The Man has none, even though the
        // projectile record sits on his tile.
        assertTrue(api.getProjectiles().targeted(api.getNpcs().closest("Man")).isEmpty());
        assertEquals(86, api.getGraphicObjects().getAll().get(0).accessor.getId());
    }

    @Test
    void readsTheOpenedMenuAndPicksAnOption() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        NPC man = api.getNpcs().closest("Man");
        // The mouse is placed on the Man first. The click with a null destination then acts where
        // the mouse already is, and with true it opens the menu, as the following wait shows.
        assertEquals(true, runJob(bot, () -> api.getMouse().move(new EntityDestination(bot, man))
                && api.execute(new ClickMouseEvent(null, true)).hasFinished()));
        waitFor(() -> api.getMenuAPI().isOpen());
        assertEquals("Talk-to", api.getMenuAPI().getMenu().get(0).action);
        // Attack is listed after Talk-to, so its menu index is 1.
        assertEquals(1, api.getMenuAPI().getMenuIndex(man, new String[]{"Man"}, new String[]{"Attack"}));
        assertEquals(true, runJob(bot, () -> api.getMenuAPI().selectAction("Attack")));
        // Selecting the action both sets the player's target and closes the menu, and the wait
        // needs both.
        waitFor(() -> man.equals(api.myPlayer().getInteracting()) && !api.getMenuAPI().isOpen());
    }

    @Test
    void movesAndClicksTheMouseAndChecksTheCrosshair() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        NPC guard = api.getNpcs().closest("Guard");
        assertEquals(true, runJob(bot, () -> api.getMouse().move(300, 200)));
        assertEquals(new Point(300, 200), api.getMouse().getPosition());
        // The tile click reports not finished, yet the crosshair colour below shows a click was
        // made.
        assertEquals(false, runJob(bot, () -> api.execute(new ClickMouseEvent(new MainScreenTileDestination(bot, new Position(3222, 3219, 0)), false, 2)).hasFinished()));
        assertEquals(1, bot.getClient().accessor.getCrossHairColor());
        // The continual click keeps clicking the guard until the condition holds, that is, until
        // the player is interacting with it.
        assertEquals(true, runJob(bot, () -> api.execute(new ContinualClickMouseEvent(new EntityDestination(bot, guard), new Condition() {
            @Override
            public boolean evaluate() {
                return guard.equals(api.myPlayer().getInteracting());
            }
        })).hasFinished()));
        assertEquals(2, bot.getClient().accessor.getCrossHairColor());
        // moveOutsideScreen takes the cursor off the canvas, so isOnScreen turns false.
        assertEquals(true, runJob(bot, () -> api.getMouse().moveOutsideScreen()));
        assertFalse(api.getMouse().isOnScreen());
    }

    @Test
    void interactsByLeftClickAndByTheMenuAndFailsOnAMissingAction() throws Exception {
        Bot bot = loggedInBot(SCENE);
        MethodProvider api = bot.getMethods();
        NPC man = api.getNpcs().closest("Man");
        // An action the Man does not offer fails before any click, so the crosshair stays at 0.
        assertEquals(false, runJob(bot, () -> man.interact("Dance")));
        assertEquals(0, bot.getClient().accessor.getCrossHairColor());
        // Attack sits behind Talk-to, yet the target is already set when the job returns, so no
        // wait is needed here.
        assertEquals(true, runJob(bot, () -> man.interact("Attack")));
        assertEquals(man, api.myPlayer().getInteracting());
        assertEquals(true, runJob(bot, () -> man.hover()));
        waitFor(() -> api.getMouse().isOnCursor(man));
        assertEquals(true, runJob(bot, () -> api.getObjects().closest("Door").interact("Open")));
        // The door is looked up again on every poll, and opening it makes Close its first action.
        waitFor(() -> "Close".equals(api.getObjects().closest("Door").getActions()[0]));
        GroundItem bucket = api.getGroundItems().closest("Bucket");
        assertEquals(true, runJob(bot, () -> bucket.interact("Take")));
        waitFor(() -> api.getInventory().getAmount(1925) == 1);
        // Taking the bucket removes it from the ground, so the lookup now returns null.
        assertNull(api.getGroundItems().closest("Bucket"));
        NPC cow = api.getNpcs().closest("Cow");
        // The Cow at 3222, 3212 is not visible from the player's tile, yet interact still reaches
        // it and sets the target.
        assertFalse(cow.isVisible());
        assertEquals(true, runJob(bot, () -> cow.interact("Attack")));
        assertEquals(cow, api.myPlayer().getInteracting());
    }
}
