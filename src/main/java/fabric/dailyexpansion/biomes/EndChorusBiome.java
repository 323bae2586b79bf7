/*
 * Defines an End-themed biome that shapes land with HillTerrains and, in feature, first repaints
 * every non-empty ground block in the 16 by 16 columns to field_10471, then makes up to 20 random
 * picks to grow at most 8 chorus plants on that field_10471. paintEndSurface and placeChorusPatch
 * repeat those two passes as protected pieces a subclass can call separately; placeChorusPatch
 * takes its own plant cap and allows 24 tries, and feature calls neither. placeChorusPlant is
 * shared by both routes and is only reached for an empty position over field_10471.
 */
package fabric.dailyexpansion.biomes;

import com.terrainlibrary.api.Biome;
import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.api.TerrainHelper;
import com.terrainlibrary.builtin.terrains.HillTerrains;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2741;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class EndChorusBiome extends Biome {
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public EndChorusBiome(class_1923 location) {
        super(location);
        chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        return GenerationResult.success(origin, size, "Warped the stone into an End-touched fragment.");
    }

    @Override
    public GenerationResult terrain(class_3218 world, class_2338 origin, int size) {
        return terrainHelper.place(new HillTerrains(), world, origin, size);
    }

    @Override
    public GenerationResult feature(class_3218 world, class_2338 origin) {
        class_5819 random = world.method_8409();
        class_1923 chunk = new class_1923(origin);

        int baseX = chunk.method_8326();
        int baseZ = chunk.method_8328();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                class_2338 sample = new class_2338(baseX + x, world.method_31607(), baseZ + z);
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, sample);
                class_2338 ground = surface.method_10074();
                if (world.method_8320(ground).method_26215()) {
                    continue;
                }
                // Every non-empty ground block becomes field_10471, which is exactly what the
                // chorus pass below checks for.
                world.method_8501(ground, class_2246.field_10471.method_9564());
                // Gives an 8% chance, only on an empty surface, of field_10455 with property
                // field_12525 set to field_11036.
                if (random.method_43057() < 0.08f && world.method_8320(surface).method_26215()) {
                    world.method_8501(surface, class_2246.field_10455.method_9564().method_11657(class_2741.field_12525, class_2350.field_11036));
                }
            }
        }

        int chorusPlaced = 0;
        // Stops after 20 tries or 8 plants, whichever comes first.
        for (int i = 0; i < 20 && chorusPlaced < 8; i++) {
            class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16)));
            if (world.method_8320(surface).method_26215() && world.method_8320(surface.method_10074()).method_27852(class_2246.field_10471)) {
                placeChorusPlant(world, surface, random);
                chorusPlaced++;
            }
        }

        return GenerationResult.success(origin, 1, "Converted the chunk to End stone with chorus growth.");
    }

    /**
     * Repeats feature's first pass without the 8% surface block, so a caller gets bare field_10471
     * ground.
     */
    protected void paintEndSurface(class_3218 world, class_1923 chunk, class_5819 random) {
        int baseX = chunk.method_8326();
        int baseZ = chunk.method_8328();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                class_2338 sample = new class_2338(baseX + x, world.method_31607(), baseZ + z);
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, sample);
                class_2338 ground = surface.method_10074();
                if (world.method_8320(ground).method_26215()) {
                    continue;
                }
                world.method_8501(ground, class_2246.field_10471.method_9564());
            }
        }
    }

    /**
     * A maxPlants of 0 or less places nothing, because the loop condition fails at once; otherwise
     * it makes up to 24 tries.
     */
    protected void placeChorusPatch(class_3218 world, class_1923 chunk, class_5819 random, int maxPlants) {
        int baseX = chunk.method_8326();
        int baseZ = chunk.method_8328();

        int placed = 0;
        for (int i = 0; i < 24 && placed < maxPlants; i++) {
            class_2338 surface = world.method_8598(class_2902.class_2903.field_13202,
                    new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16)));
            if (world.method_8320(surface).method_26215() && world.method_8320(surface.method_10074()).method_27852(class_2246.field_10471)) {
                placeChorusPlant(world, surface, random);
                placed++;
            }
        }
    }

    private void placeChorusPlant(class_3218 world, class_2338 base, class_5819 random) {
        // Stem height is 2 to 4.
        int height = 2 + random.method_43048(3);
        for (int y = 0; y < height; y++) {
            world.method_8501(base.method_10086(y), class_2246.field_10021.method_9564());
        }
        // flowerPos is offset by the full height, one past the last stem block, so the field_10528
        // sits on top of the stem rather than replacing it.
        class_2338 flowerPos = base.method_10086(height);
        world.method_8501(flowerPos, class_2246.field_10528.method_9564());
        // There are 0 to 2 offshoots, and each draws its direction from field_11062 independently,
        // so both may pick the same side; the emptiness test on branch then decides whether the
        // second writes anything.
        int offshoots = random.method_43048(3);
        for (int i = 0; i < offshoots; i++) {
            class_2350 dir = class_2350.class_2353.field_11062.method_10183(random);
            // Branches sit beside the top stem block, at height - 1, and each gets a field_10528
            // on it only if that spot is empty.
            class_2338 branch = base.method_10086(height - 1).method_10093(dir);
            if (world.method_8320(branch).method_26215()) {
                world.method_8501(branch, class_2246.field_10021.method_9564());
                if (world.method_8320(branch.method_10084()).method_26215()) {
                    world.method_8501(branch.method_10084(), class_2246.field_10528.method_9564());
                }
            }
        }
    }
}
