/*
 * Checks what each chunk mutation does, in one world that is expanded by 40 chunks before any test
 * runs. All tests then share that world and the command output of that expansion. Helpers find a
 * chunk of a given mutation, attribute the output's Spawned lines to chunks and locate blocks,
 * which the tests inspect or break through console commands.
 */
package fabric.dailyexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MutationsTest {
    @TempDir
    static Path worldDir;
    static Console console;
    /**
     * spawnedIn reads this text, so spawns are known only for the chunks that this one expansion
     * made.
     */
    static String expansionOutput;

    @BeforeAll
    static void start() {
        console = new Console(worldDir, 0L);
        // Rings 1 and 2 and most of ring 3; with seed 0 they include chunks of each mutation.
        expansionOutput = console.run("expansion 40");
    }

    /**
     * The types of the entities that the expansion spawned in the chunk.
     */
    private static List<String> spawnedIn(class_1923 chunk) {
        // Words 1, 3 and 5 of each line are taken as the type, x and z; Math.floor rounds down, so
        // -3.2 gives -4 where an int cast would give -3.
        return expansionOutput.lines().filter(line -> line.startsWith("Spawned ")).map(line -> line.split(" "))
                .filter(words -> new class_1923(new class_2338((int) Math.floor(Double.parseDouble(words[3])), 0,
                        (int) Math.floor(Double.parseDouble(words[5])))).equals(chunk))
                .map(words -> words[1]).toList();
    }

    private static class_1923 chunkWith(ChunkMutation mutation) {
        // x is the outer loop, so when several chunks match, the lowest x wins, then the lowest z;
        // chunks with no data are skipped.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                ChunkData data = console.data(x, z);
                if (data != null && data.mutation() == mutation) {
                    return new class_1923(x, z);
                }
            }
        }
        throw new AssertionError("no " + mutation + " chunk among the first 40");
    }

    private static class_2338 chestIn(class_1923 chunk) {
        class_3218 world = console.world();
        // Every column of the chunk from -64 to 319 is checked; null comes back when none matches,
        // which the looty test asserts against.
        for (class_2338 pos : class_2338.method_10097(new class_2338(chunk.method_8326(), -64, chunk.method_8328()),
                new class_2338(chunk.method_8326() + 15, 319, chunk.method_8328() + 15))) {
            if (world.method_8320(pos).method_27852(class_2246.field_10034)) {
                return pos;
            }
        }
        return null;
    }

    private static class_2338 topBlockIn(class_1923 chunk) {
        int x = chunk.method_33940();
        int z = chunk.method_33942();
        return new class_2338(x, console.world().method_8624(class_2902.class_2903.field_13202, x, z) - 1, z);
    }

    private static String at(class_2338 pos) {
        // The leading space lets callers append the result to a command word: 3, 70, -5 gives
        // "block 3 70 -5".
        return " " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }

    @Test
    void lootyChunkHoldsAFilledChest() {
        class_2338 chest = chestIn(chunkWith(ChunkMutation.LOOTY));
        assertNotNull(chest);
        String output = console.run("block" + at(chest));
        assertTrue(Console.count(output, "  slot ") > 0, output);
    }

    @Test
    void neutralChunkSpawnsItsTypesAnimalsAndEndChunkSpawnsEndermen() {
        class_1923 neutral = chunkWith(ChunkMutation.NEUTRAL);
        List<String> animals = spawnedIn(neutral);
        // Between 2 and 5 spawns are expected, each among the chunk type's neutralMobs as
        // String.valueOf renders them.
        assertTrue(animals.size() >= 2 && animals.size() <= 5, animals.toString());
        List<String> candidates = Arrays.stream(console.data(neutral.field_9181, neutral.field_9180).type().neutralMobs())
                .map(String::valueOf).toList();
        assertTrue(candidates.containsAll(animals), animals + " not all among " + candidates);

        long endermen = spawnedIn(chunkWith(ChunkMutation.END)).stream().filter(String.valueOf(class_1299.field_6091)::equals).count();
        assertTrue(endermen >= 1 && endermen <= 2, endermen + " endermen");
    }

    @Test
    void doubleChunkDropsTwiceForSurvivalPlayersOnlyAndOtherChunksOnce() {
        class_1923 chunk = chunkWith(ChunkMutation.DOUBLE);
        // Index 0 of the player list, which must not be empty.
        class_3222 player = console.server.method_3760().method_14571().get(0);

        String output = console.run("break" + at(topBlockIn(chunk)));
        assertEquals(2, Console.count(output, "Dropped"), output);
        output = console.run("break" + at(topBlockIn(chunkWith(ChunkMutation.NONE))));
        assertEquals(1, Console.count(output, "Dropped"), output);

        // topBlockIn is worked out again after the first break; creative is turned off before
        // asserting, so a failure leaves the shared player as it was.
        player.setCreative(true);
        output = console.run("break" + at(topBlockIn(chunk)));
        player.setCreative(false);
        assertEquals(0, Console.count(output, "Dropped"), output);
    }
}
