package org.cytador;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.script.MethodProvider;

/**
 * Plans a path over the world data of {@link TileLookup}, from the nearest of several starts to the nearest of
 * several goals, across the doors and obstacles the {@link PathContext} allows.
 */
public final class PathFinder {
    public enum Mode { DEFAULT, SIMPLE }

    public static final PathFinder DEFAULT = new PathFinder(true);

    /**
     * What a start other than the first (a teleport's arrival) costs, in tiles walked.
     */
    private static final int TELEPORT_COST = 20;

    /**
     * dx, dy and the flags of the tile stepped onto that block the step (as LocalPathFinder checks them).
     */
    private static final int[][] MOVES = {{-1, 0, 0x12C0108}, {1, 0, 0x12C0180}, {0, -1, 0x12C0102}, {0, 1, 0x12C0120},
            {-1, -1, 0x43A40000 | 0x12C010E}, {1, -1, 0x60E40000 | 0x12C0183}, {-1, 1, 0x4E240000 | 0x12C0138}, {1, 1, 0x78240000 | 0x12C01E0}};

    private final boolean diagonal;

    private PathFinder(boolean diagonal) {
        this.diagonal = diagonal;
    }

    /**
     * @return the mode of a finder that steps straight only
     */
    public static Mode simpleMode() {
        return Mode.SIMPLE;
    }

    public static PathFinder create(Mode mode) {
        return new PathFinder(mode != Mode.SIMPLE);
    }

    /**
     * @param chosenEnds receives the start the path begins at (the very instance of {@code starts}) and the goal it reaches
     * @return the steps after the chosen start up to the goal, in a mutable list, or null if no goal can be reached
     */
    public List<PathStep> findPath(MethodProvider requester, Position[] starts, Position[] goals, Position[] chosenEnds, PathContext context) {
        Map<Long, Position> goalAt = new HashMap<>();
        for (Position goal : goals)
            goalAt.putIfAbsent(TileLookup.key(goal), goal);
        Map<Long, Integer> cost = new HashMap<>();
        Map<Long, Object> via = new HashMap<>();
        PriorityQueue<long[]> open = new PriorityQueue<>(Comparator.comparingLong((long[] e) -> e[0]));
        for (int i = 0; i < starts.length; i++)
            reach(TileLookup.key(starts[i]), i == 0 ? 0 : TELEPORT_COST, starts[i], cost, via, open);

        while (!open.isEmpty()) {
            long[] entry = open.poll();
            long key = entry[1];
            int c = (int) entry[0];
            if (c > cost.get(key))
                continue;
            if (goalAt.containsKey(key)) {
                chosenEnds[1] = goalAt.get(key);
                return path(key, via, chosenEnds);
            }
            int x = (int) (key >> 16 & 0xFFFF), y = (int) (key & 0xFFFF), z = (int) (key >> 32);
            for (int i = 0; i < (diagonal ? 8 : 4); i++) {
                int[] m = MOVES[i];
                if (open(x + m[0], y + m[1], z, m[2]) && (i < 4 || open(x + m[0], y, z, MOVES[m[0] < 0 ? 0 : 1][2])
                        && open(x, y + m[1], z, MOVES[m[1] < 0 ? 2 : 3][2])))
                    reach(TileLookup.key(x + m[0], y + m[1], z), c + 1, key, cost, via, open);
            }
            for (DoorStep door : TileLookup.links.getOrDefault(key, Collections.emptyList())) {
                if (context.allows(door))
                    reach(TileLookup.key(door.to), c + 1, door, cost, via, open);
            }
        }
        return null;
    }

    private static boolean open(int x, int y, int z, int blockingFlags) {
        Integer flags = TileLookup.tiles.get(TileLookup.key(x, y, z));
        return flags != null && (flags & blockingFlags) == 0;
    }

    private static void reach(long key, int c, Object from, Map<Long, Integer> cost, Map<Long, Object> via, PriorityQueue<long[]> open) {
        Integer known = cost.get(key);
        if (known == null || c < known) {
            cost.put(key, c);
            via.put(key, from);
            open.add(new long[]{c, key});
        }
    }

    private static List<PathStep> path(long key, Map<Long, Object> via, Position[] chosenEnds) {
        List<PathStep> path = new ArrayList<>();
        Object from;
        while (!((from = via.get(key)) instanceof Position)) {
            path.add(new PathStep(new Position((int) (key >> 16 & 0xFFFF), (int) (key & 0xFFFF), (int) (key >> 32))));
            if (from instanceof DoorStep) {
                path.add((DoorStep) from);
                key = TileLookup.key(((DoorStep) from).from);
            } else {
                key = (Long) from;
            }
        }
        chosenEnds[0] = (Position) from;
        Collections.reverse(path);
        return path;
    }
}
