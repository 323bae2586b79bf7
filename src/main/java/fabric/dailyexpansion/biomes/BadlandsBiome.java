/*
 * Decorates a hill area as badlands. prepare only reports success, terrain hands shaping to
 * TerrainHelper, and feature repaints the 16x16 chunk that holds the origin. feature first walks
 * every column: it sets the top ground block, recolours up to three solid blocks beneath it by
 * height through bandBlock, and sometimes adds a bush above. It then tries random columns for
 * cacti, which placeCactus stacks while sidesClear keeps each cactus block free of side
 * neighbours.
 */
package fabric.dailyexpansion.biomes;

import com.terrainlibrary.api.Biome;
import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.api.TerrainHelper;
import com.terrainlibrary.builtin.terrains.HillTerrains;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class BadlandsBiome extends Biome {
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public BadlandsBiome(class_1923 location) {
        super(location);
        chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        // Makes no block changes; it only reports success for the origin and size it was given.
        return GenerationResult.success(origin, size, "Baked the hills dry under a badlands sun.");
    }

    @Override
    public GenerationResult terrain(class_3218 world, class_2338 origin, int size) {
        // Shaping is delegated to TerrainHelper with a new HillTerrains each call, and its result
        // is returned unchanged.
        return terrainHelper.place(new HillTerrains(), world, origin, size);
    }

    @Override
    public GenerationResult feature(class_3218 world, class_2338 origin) {
        class_5819 random = world.method_8409();
        class_1923 chunk = new class_1923(origin);
        // Corner of the chunk containing origin; feature only touches these 16x16 columns,
        // whatever size the caller used.
        int baseX = chunk.method_8326();
        int baseZ = chunk.method_8328();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                class_2338 sample = new class_2338(baseX + x, world.method_31607(), baseZ + z);
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, sample);
                class_2338 ground = surface.method_10074();
                // With air under the surface there is no ground, so the stripes and the bush are
                // skipped as well.
                if (world.method_8320(ground).method_26215()) {
                    continue;
                }
                // The top block is red sand 70% of the time and plain terracotta otherwise.
                if (random.method_43057() < 0.7f) {
                    world.method_8501(ground, class_2246.field_10534.method_9564());
                } else {
                    world.method_8501(ground, class_2246.field_10415.method_9564());
                }
                // The three blocks below take their colour from their height, so neighbouring
                // columns line up into stripes. Air below is left alone.
                for (int depth = 1; depth <= 3; depth++) {
                    class_2338 below = ground.method_10086(-depth);
                    if (!world.method_8320(below).method_26215()) {
                        // Colour depends on absolute y, not depth, so at y 64 every column gets
                        // index 4 whatever its ground height.
                        world.method_8501(below, bandBlock(below.method_10264()).method_9564());
                    }
                }
                // The bush needs air above the new top block; at 5%, about 13 of 256 columns get
                // one.
                if (world.method_8320(surface).method_26215() && random.method_43057() < 0.05f) {
                    world.method_8501(surface, class_2246.field_10428.method_9564());
                }
            }
        }

        int cactiPlaced = 0;
        // Up to 16 tries for at most 5 cacti, only on red sand and only where the base has no
        // neighbour on any side.
        for (int i = 0; i < 16 && cactiPlaced < 5; i++) {
            class_2338 pos = new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16));
            pos = world.method_8598(class_2902.class_2903.field_13202, pos);
            // The base must be air over red sand with every side neighbour air, so no cactus
            // starts against a bush, a slope or another cactus.
            if (world.method_8320(pos).method_26215() && world.method_8320(pos.method_10074()).method_27852(class_2246.field_10534) && sidesClear(world, pos)) {
                placeCactus(world, pos, random);
                cactiPlaced++;
            }
        }

        return GenerationResult.success(origin, 1, "Striped the hills in terracotta and dotted them with cacti and dead bushes.");
    }

    private class_2248 bandBlock(int y) {
        // A repeating cycle of six bands, one block each.
        class_2248[] bands = new class_2248[] {
            class_2246.field_10415,
            class_2246.field_10184,
            class_2246.field_10143,
            class_2246.field_10123,
            class_2246.field_10328,
            class_2246.field_10611
        };
        // floorMod keeps negative heights in range: y 64 gives index 4 and y -1 gives index 5.
        return bands[Math.floorMod(y, bands.length)];
    }

    private void placeCactus(class_3218 world, class_2338 base, class_5819 random) {
        // 1 to 3 blocks tall. Growth stops early at a block that is taken or has a neighbour.
        int height = 1 + random.method_43048(3);
        for (int y = 0; y < height; y++) {
            class_2338 pos = base.method_10086(y);
            // Growth ends at the first taken or crowded level, so the rolled height is only an
            // upper bound and the stalk stays unbroken.
            if (!world.method_8320(pos).method_26215() || !sidesClear(world, pos)) {
                break;
            }
            world.method_8501(pos, class_2246.field_10029.method_9564());
        }
    }

    private boolean sidesClear(class_3218 world, class_2338 pos) {
        // Returns false at the first neighbour in these directions that is not air, and true only
        // when all of them are air.
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            if (!world.method_8320(pos.method_10093(dir)).method_26215()) {
                return false;
            }
        }
        return true;
    }
}
