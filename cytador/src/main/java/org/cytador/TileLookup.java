package org.cytador;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.event.webwalk.ItemRequirement;

/**
 * The world data shipped with the program: walkable tiles with their collision flags, the doors and obstacles
 * between tiles, and the teleports. The format is described at the top of the resource.
 */
public final class TileLookup {
    static final Map<Long, Integer> tiles = new HashMap<>();
    static final Map<Long, List<DoorStep>> links = new HashMap<>();
    static final List<TeleportStep> teleports = new ArrayList<>();

    static {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                TileLookup.class.getResourceAsStream("/webwalk/world.txt"), StandardCharsets.UTF_8))) {
            load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private TileLookup() {
    }

    /**
     * @return the collision flags of a walkable tile of the world data, or null if the data does not know it
     */
    public static Integer get(Position position) {
        return tiles.get(key(position));
    }

    static long key(Position position) {
        return key(position.getX(), position.getY(), position.getZ());
    }

    static long key(int x, int y, int z) {
        return (long) z << 32 | (long) x << 16 | y;
    }

    static void load(BufferedReader reader) throws IOException {
        tiles.clear();
        links.clear();
        teleports.clear();
        for (String line; (line = reader.readLine()) != null; ) {
            String[] f = line.split(";");
            if (f[0].equals("tiles")) {
                int[] r = ints(f[1]);
                int flags = Integer.decode(f[2]);
                for (int x = r[0]; x <= r[2]; x++)
                    for (int y = r[1]; y <= r[3]; y++)
                        tiles.put(key(x, y, r[4]), flags);
            } else if (f[0].equals("door") || f[0].equals("obstacle")) {
                link(new DoorStep(position(f[1]), position(f[2]), position(f[3]), f[4], f[5], f[0].equals("obstacle")), f);
                if (f[0].equals("door"))
                    link(new DoorStep(position(f[1]), position(f[3]), position(f[2]), f[4], f[5], false), f);
            } else if (f[0].equals("teleport")) {
                teleports.add(requirements(new TeleportStep(position(f[1]), f[2], f[3]), f, 4));
            }
        }
    }

    private static void link(DoorStep door, String[] f) {
        links.computeIfAbsent(key(door.from), k -> new ArrayList<>()).add(requirements(door, f, 6));
    }

    private static <T extends PathStep> T requirements(T step, String[] f, int first) {
        for (int i = first; i < f.length; i++) {
            String[] r = f[i].split(" ", 3);
            int n = Integer.parseInt(r[1]);
            if (r[0].equals("skill")) {
                int level = Integer.parseInt(r[2]);
                step.requirements.add(c -> c.level(n) >= level);
            } else if (r[0].equals("quest")) {
                int value = Integer.parseInt(r[2]);
                step.requirements.add(c -> c.requester.getConfigs().get(n) >= value);
            } else if (r[0].equals("item")) {
                ItemRequirement item = new ItemRequirement(r[2].split(","), n, false);
                step.requirements.add(c -> c.has(item));
            }
        }
        return step;
    }

    private static int[] ints(String s) {
        return Arrays.stream(s.trim().split(" +")).mapToInt(Integer::parseInt).toArray();
    }

    private static Position position(String s) {
        int[] p = ints(s);
        return new Position(p[0], p[1], p[2]);
    }
}
