/*
 * Drives the mod's biomes through BiomeHelper on a running Console world and checks what they
 * leave behind. One test checks how ChunkType.fromBiome maps library biomes. Another places every
 * mod biome on its own empty chunk and checks that it succeeds, builds something, adds blocks
 * beyond a bare dirt and grass hill, and maps back to its ChunkType. A third checks chosen
 * features in detail. The helpers place, box, count, hasBlockBeyondTheHill and top all scan a
 * chunk's 16 by 16 columns from y -64 up to the chunk's highest column top.
 */
package fabric.dailyexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terrainlibrary.api.Biome;
import com.terrainlibrary.api.BiomeHelper;
import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.builtin.biomes.DesertBiome;
import com.terrainlibrary.builtin.biomes.ForestBiome;
import com.terrainlibrary.builtin.biomes.MountainBiome;
import com.terrainlibrary.builtin.biomes.PlainsBiome;
import com.terrainlibrary.builtin.biomes.SwampBiome;

import fabric.dailyexpansion.biomes.BadlandsBiome;
import fabric.dailyexpansion.biomes.BirchForestBiome;
import fabric.dailyexpansion.biomes.CrimsonForestBiome;
import fabric.dailyexpansion.biomes.CrystalCaveBiome;
import fabric.dailyexpansion.biomes.DeepDarkBiome;
import fabric.dailyexpansion.biomes.EndChorusBiome;
import fabric.dailyexpansion.biomes.EndCrystalBiome;
import fabric.dailyexpansion.biomes.FlowerForestBiome;
import fabric.dailyexpansion.biomes.JungleBiome;
import fabric.dailyexpansion.biomes.LakeIslandBiome;
import fabric.dailyexpansion.biomes.MangroveBiome;
import fabric.dailyexpansion.biomes.MushroomIslandBiome;
import fabric.dailyexpansion.biomes.NetherSoulSandValleyBiome;
import fabric.dailyexpansion.biomes.NetherWasteBiome;
import fabric.dailyexpansion.biomes.OreChunkBiome;
import fabric.dailyexpansion.biomes.SnowyPlainsBiome;
import fabric.dailyexpansion.biomes.SnowyTaigaBiome;
import fabric.dailyexpansion.biomes.SpruceForestBiome;
import fabric.dailyexpansion.biomes.StrongholdBiome;
import fabric.dailyexpansion.biomes.VolcanicBiome;
import fabric.dailyexpansion.biomes.WarpedForestBiome;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BiomesTest {
    /**
     * As a static field, JUnit shares one folder across the class's tests, and each test starts
     * its own Console on it.
     */
    @TempDir
    static Path worldDir;

    @Test
    void libraryBiomesMapToTheirChunkTypes() {
        class_1923 chunk = new class_1923(0, 0);
        assertEquals(ChunkType.PLAINS, ChunkType.fromBiome(new PlainsBiome(chunk)));
        assertEquals(ChunkType.FOREST, ChunkType.fromBiome(new ForestBiome(chunk)));
        assertEquals(ChunkType.MOUNTAIN, ChunkType.fromBiome(new MountainBiome(chunk)));
        assertEquals(ChunkType.SWAMP, ChunkType.fromBiome(new SwampBiome(chunk)));
        assertEquals(ChunkType.DESERT, ChunkType.fromBiome(new DesertBiome(chunk)));
        // A null biome is still accepted and maps to UNKNOWN.
        assertEquals(ChunkType.UNKNOWN, ChunkType.fromBiome(null));
    }

    @Test
    void everyModBiomeGeneratesItsChunk() {
        // A LinkedHashMap keeps insertion order, so each biome gets the slot, and therefore the
        // chunk, that its place in this list implies.
        Map<ChunkType, Function<class_1923, Biome>> biomes = new LinkedHashMap<>();
        biomes.put(ChunkType.BADLANDS, BadlandsBiome::new);
        biomes.put(ChunkType.MUSHROOM_ISLAND, MushroomIslandBiome::new);
        biomes.put(ChunkType.LAKE_ISLAND, LakeIslandBiome::new);
        biomes.put(ChunkType.FLOWER_FOREST, FlowerForestBiome::new);
        biomes.put(ChunkType.SPRUCE_FOREST, SpruceForestBiome::new);
        biomes.put(ChunkType.BIRCH_FOREST, BirchForestBiome::new);
        biomes.put(ChunkType.JUNGLE, JungleBiome::new);
        biomes.put(ChunkType.VOLCANIC, VolcanicBiome::new);
        biomes.put(ChunkType.CRIMSON_FOREST, CrimsonForestBiome::new);
        biomes.put(ChunkType.WARPED_FOREST, WarpedForestBiome::new);
        biomes.put(ChunkType.CRYSTAL_CAVE, CrystalCaveBiome::new);
        biomes.put(ChunkType.ORE_CHUNK, OreChunkBiome::new);
        biomes.put(ChunkType.NETHER_WASTE, NetherWasteBiome::new);
        biomes.put(ChunkType.NETHER_SOUL_SAND_VALLEY, NetherSoulSandValleyBiome::new);
        // EndCrystalBiome extends EndChorusBiome, yet maps to its own type.
        biomes.put(ChunkType.END_CHORUS, EndChorusBiome::new);
        biomes.put(ChunkType.END_CRYSTAL, EndCrystalBiome::new);
        biomes.put(ChunkType.MANGROVE, MangroveBiome::new);
        biomes.put(ChunkType.SNOWY_TAIGA, SnowyTaigaBiome::new);
        biomes.put(ChunkType.SNOWY_PLAINS, SnowyPlainsBiome::new);
        biomes.put(ChunkType.DEEP_DARK, DeepDarkBiome::new);
        biomes.put(ChunkType.STRONGHOLD, StrongholdBiome::new);

        class_3218 world = new Console(worldDir, 0L).world();
        int slot = 0;
        for (Map.Entry<ChunkType, Function<class_1923, Biome>> entry : biomes.entrySet()) {
            // One cleared chunk each, north of the centre, a chunk apart as trees may reach over the edge.
            class_1923 chunk = new class_1923(2 * (slot % 7) - 6, -4 - 2 * (slot / 7));
            slot++;
            // top is still -64 only when no column of the chunk rises above the bottom, which
            // serves as the check that the chunk is untouched.
            assertEquals(-64, top(world, chunk), "not a cleared chunk: " + chunk);

            Biome biome = entry.getValue().apply(chunk);
            GenerationResult result = place(world, biome, chunk);
            String name = biome.getClass().getSimpleName();
            assertTrue(result.success(), name + ": " + result.message());
            assertTrue(top(world, chunk) > -64, name + " left its chunk empty");
            // A biome whose terrain stage succeeded but whose features left only the hill's dirt
            // and grass fails here.
            assertTrue(hasBlockBeyondTheHill(world, chunk), name + " placed nothing on its hill");
            // The mapping is checked after generation, on the same instance that generated the
            // chunk.
            assertEquals(entry.getKey(), ChunkType.fromBiome(biome), name);
        }
    }

    @Test
    void featuresStandOnTheGroundAndTheCrystalCaveKeepsItsRoof() {
        class_3218 world = new Console(worldDir, 0L).world();
        class_1923 taiga = new class_1923(0, -4);
        class_1923 plains = new class_1923(2, -4);
        class_1923 crimson = new class_1923(4, -4);
        class_1923 cave = new class_1923(6, -4);
        place(world, new SnowyTaigaBiome(taiga), taiga);
        place(world, new SnowyPlainsBiome(plains), plains);
        place(world, new CrimsonForestBiome(crimson), crimson);
        place(world, new CrystalCaveBiome(cave), cave);

        // field_10037 is the block SpruceForestBiome uses for its trunks.
        assertTrue(count(world, taiga, class_2246.field_10037) > 0, "no spruce trees");
        for (class_1923 chunk : List.of(taiga, plains)) {
            for (class_2338 pos : box(world, chunk)) {
                class_2680 above = world.method_8320(pos.method_10084());
                if (world.method_8320(pos).method_27852(class_2246.field_10477)) {
                    // Anything on a snow layer must be air or the block SpruceForestBiome uses for
                    // its leaves.
                    assertTrue(above.method_26215() || above.method_27852(class_2246.field_9988), above + " on a snow layer at " + pos.method_10084());
                }
            }
        }
        assertTrue(count(world, crimson, class_2246.field_22122) > 0, "no shroomlight");

        // Columns of the dome with air under their top block; the entrance cuts through a few.
        int roofed = 0;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int columnX = cave.method_8326() + x;
                int columnZ = cave.method_8328() + z;
                // y stops below the column's top block, so only air beneath that block counts; one
                // air block is enough to mark the column, hence the break.
                for (int y = -64; y < world.method_8624(class_2902.class_2903.field_13202, columnX, columnZ) - 1; y++) {
                    if (world.method_8320(new class_2338(columnX, y, columnZ)).method_26215()) {
                        roofed++;
                        break;
                    }
                }
            }
        }
        // At least 10 of the 256 columns must have a roofed space.
        assertTrue(roofed >= 10, "the cave is open: " + roofed + " roofed columns");
    }

    private static GenerationResult place(class_3218 world, Biome biome, class_1923 chunk) {
        // The start position is the top of the column found from the chunk's position at height
        // -64.
        class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, chunk.method_33943(-64));
        // The size is at least 3. A biome with chunkSize 4, such as the spruce and volcanic ones,
        // gets 4.
        return new BiomeHelper().place(biome, world, surface, Math.max(3, biome.chunkSize));
    }

    private static Iterable<class_2338> box(class_3218 world, class_1923 chunk) {
        // top is read once for each box, so the box ends at the chunk's highest column top even
        // where other columns are lower.
        return class_2338.method_10097(new class_2338(chunk.method_8326(), -64, chunk.method_8328()),
                new class_2338(chunk.method_8326() + 15, top(world, chunk), chunk.method_8328() + 15));
    }

    private static long count(class_3218 world, class_1923 chunk, class_2248 block) {
        long count = 0;
        // Visits every block in the box, so its cost grows with 256 times the chunk's height.
        for (class_2338 pos : box(world, chunk)) {
            if (world.method_8320(pos).method_27852(block)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Whether the chunk holds a block that a bare hill of dirt and grass blocks lacks.
     */
    private static boolean hasBlockBeyondTheHill(class_3218 world, class_1923 chunk) {
        for (class_2338 pos : box(world, chunk)) {
            class_2680 state = world.method_8320(pos);
            // Returns at the first block that is neither air nor one of the two hill blocks; a
            // scan that finds none returns false.
            if (!state.method_26215() && !state.method_27852(class_2246.field_10566) && !state.method_27852(class_2246.field_10219)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The highest column top of the chunk.
     */
    private static int top(class_3218 world, class_1923 chunk) {
        // Starting at -64 makes a chunk with no blocks report -64, which the generation test
        // treats as empty.
        int top = -64;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                top = Math.max(top, world.method_8624(class_2902.class_2903.field_13202, chunk.method_8326() + x, chunk.method_8328() + z));
            }
        }
        return top;
    }
}
