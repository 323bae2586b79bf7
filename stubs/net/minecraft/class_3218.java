// Plain stand-in for Minecraft's ServerWorld (intermediary class_3218): blocks, heightmaps, time, spawn, border,
// players, entities and saved data of one world.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_3218 extends class_1937 {
    private static final int BOTTOM_Y = -64;
    private static final int TOP_Y = 319;
    /**
     * One above the flat world's grass block.
     */
    private static final int FLAT_TOP = -60;

    private final class_5321<class_1937> key;
    private final long seed;
    private final class_5819 random;
    private final class_26 persistentStateManager;
    private final class_2784 border = new class_2784();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final List<class_3222> players = new ArrayList<>();
    private class_2338 spawn = new class_2338(0, FLAT_TOP, 0);
    private long time;

    public class_3218(class_5321<class_1937> key, long seed, Path dataDirectory) {
        this.key = key;
        this.seed = seed;
        this.random = class_5819.method_43049(seed);
        this.persistentStateManager = new class_26(this, dataDirectory);
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public class_2338 method_43126() {
        return spawn;
    }

    public void method_8554(class_2338 pos, float angle) {
        // The angle is dropped here, while Minecraft keeps it with the spawn.
        this.spawn = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return new class_2818(new class_1923(chunkX, chunkZ));
    }

    /**
     * A position never written reads as a flat world: bedrock, two dirt and a grass block.
     */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        int y = pos.method_10264();
        if (y == BOTTOM_Y) {
            return class_2246.field_9987.method_9564();
        }
        if (y > BOTTOM_Y && y < FLAT_TOP - 1) {
            return class_2246.field_10566.method_9564();
        }
        return y == FLAT_TOP - 1 ? class_2246.field_10219.method_9564() : class_2246.field_10124.method_9564();
    }

    /**
     * Sets the state and its block entity, and keeps the column's height up to date. False and no
     * change outside the height range.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored here, so no neighbour updates or client syncs happen, and true
        // comes back even for an unchanged state, where Minecraft returns false.
        int x = pos.method_10263();
        int y = pos.method_10264();
        int z = pos.method_10260();
        if (y < BOTTOM_Y || y > TOP_Y) {
            return false;
        }
        class_2338 key = new class_2338(x, y, z);
        class_2680 previous = method_8320(key);
        blocks.put(key, state);
        if (previous.method_26204() != state.method_26204()) {
            blockEntities.remove(key);
            class_2586 blockEntity = state.method_26204().method_10123(key, state);
            if (blockEntity != null) {
                blockEntities.put(key, blockEntity);
            }
        }

        long column = class_1923.method_8331(x, z);
        int top = method_8624(class_2902.class_2903.field_13202, x, z);
        if (!state.method_26215() && y >= top) {
            columnTops.put(column, y + 1);
        } else if (state.method_26215() && y == top - 1) {
            int below = y - 1;
            while (below >= BOTTOM_Y && method_8320(new class_2338(x, below, z)).method_26215()) {
                below--;
            }
            columnTops.put(column, below < BOTTOM_Y ? BOTTOM_Y : below + 1);
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

    /**
     * Both heightmap types give one above the highest non-air block, or the bottom for an empty
     * column.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored here, while Minecraft keeps a separate map for each type,
        // and these can differ, for example over leaves.
        return columnTops.getOrDefault(class_1923.method_8331(x, z), FLAT_TOP);
    }

    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(type, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    public int method_31607() {
        return BOTTOM_Y;
    }

    public class_5819 method_8409() {
        return random;
    }

    public long method_8532() {
        return time;
    }

    public void setTimeOfDay(long time) {
        this.time = time;
    }

    public long method_8412() {
        return seed;
    }

    public class_2784 method_8621() {
        return border;
    }

    public List<class_3222> method_18456() {
        return players;
    }

    public boolean method_8649(class_1297 entity) {
        // The entity is only printed and never added to the world, unlike Minecraft, which adds it
        // and can return false.
        System.out.println("Spawned " + entity);
        return true;
    }

    public class_1266 method_8404(class_2338 pos) {
        return new class_1266(time);
    }
}
