/*
 * Checks the world as it is right after a console starts, with both tests sharing that console:
 * the mod's commands answer, and the starter platform, forest, void, centre chunk type and border
 * are in place.
 */
package fabric.dailyexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2784;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupTest {
    @TempDir
    static Path worldDir;
    static Console console;

    @BeforeAll
    static void start() {
        console = new Console(worldDir, 0L);
    }

    @Test
    void modRegistersItsCommands() {
        assertEquals(1, Console.count(console.run("/chunkview"), "[Player] You are currently in "));
        // expansion 0 falls below the argument's minimum of 1, and that error is the only line of
        // output.
        assertEquals(List.of("Integer must not be less than 1, found 0"), console.run("expansion 0").lines().toList());
    }

    @Test
    void worldStartsWithPlatformStarterChunkAndBorder() {
        class_3218 world = console.world();
        assertEquals(new class_1923(0, 0), console.state().centerChunk());
        // Offsets -2 to 2 around x 8, z 8 cover x and z from 6 to 10 at y 96.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                assertTrue(world.method_8320(new class_2338(8 + dx, 96, 8 + dz)).method_27852(class_2246.field_10056));
            }
        }
        assertEquals(new class_2338(8, 97, 8), world.method_43126());
        assertTrue(world.method_8320(new class_2338(8, 97, 8)).method_26215());
        assertTrue(world.method_8320(new class_2338(6, 97, 10)).method_27852(class_2246.field_10336));
        // The starter forest stands at the bottom of the cleared centre chunk, under the platform.
        int starterTop = world.method_8624(class_2902.class_2903.field_13202, 1, 1);
        assertTrue(starterTop > -64 && starterTop < 0);

        // The 25x25 chunks around the centre are void; the chunk just beyond them is still flat ground.
        assertTrue(world.method_8320(new class_2338(12 * 16 + 3, -61, -12 * 16 + 5)).method_26215());
        assertEquals(-64, world.method_8624(class_2902.class_2903.field_13202, -12 * 16 + 3, 12 * 16 + 5));
        assertTrue(world.method_8320(new class_2338(13 * 16 + 3, -61, 5)).method_27852(class_2246.field_10219));

        assertEquals(ChunkType.FOREST, console.data(0, 0).type());
        class_2784 border = world.method_8621();
        assertEquals(8.0, border.method_11964());
        assertEquals(8.0, border.method_11980());
        assertEquals(16.0, border.method_11965());
    }
}
