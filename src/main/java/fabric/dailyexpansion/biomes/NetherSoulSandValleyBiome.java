/*
 * Defines a biome that shapes land with HillTerrains and decorates it in feature with three passes
 * over the columns anchored at the chunk built from origin. The first pass repaints every
 * non-empty ground block to one of two blocks, with a chance of field_22089 above it. The next two
 * passes make 6 attempts at field_10166 columns and 4 attempts at field_22091 columns on random
 * empty surface positions. Each attempt is checked independently, with no cap beyond these attempt
 * counts.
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
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class NetherSoulSandValleyBiome extends Biome {
    /**
     * AXES holds every value of class_2350.class_2351, so the random index drawn from its length
     * always falls within it.
     */
    private static final class_2350.class_2351[] AXES = class_2350.class_2351.values();
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public NetherSoulSandValleyBiome(class_1923 location) {
        super(location);
        chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        return GenerationResult.success(origin, size, "Dried the hills into a soul sand valley remnant.");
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
                // Ground becomes field_10114 with 58% chance and field_22090 otherwise.
                class_2680 top = random.method_43057() < 0.58f ? class_2246.field_10114.method_9564() : class_2246.field_22090.method_9564();
                world.method_8501(ground, top);
                // The roll comes first in the condition, so it is drawn for every column whether
                // or not the surface is empty.
                if (random.method_43057() < 0.18f && world.method_8320(surface).method_26215()) {
                    world.method_8501(surface, class_2246.field_22089.method_9564());
                }
            }
        }

        for (int i = 0; i < 6; i++) {
            class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16)));
            if (!world.method_8320(surface).method_26215()) {
                continue;
            }
            // Column height is 2 to 4; one axis is drawn per column and reused for every block in
            // it.
            int height = 2 + random.method_43048(3);
            class_2680 bone = class_2246.field_10166.method_9564().method_11657(class_2741.field_12496, AXES[random.method_43048(AXES.length)]);
            for (int y = 0; y < height; y++) {
                world.method_8501(surface.method_10086(y), bone);
            }
        }

        for (int i = 0; i < 4; i++) {
            class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16)));
            // Positions whose surface is not empty are skipped, and the attempt still counts
            // toward the 4.
            if (!world.method_8320(surface).method_26215()) {
                continue;
            }
            // Column height is 2 to 4, all field_22091.
            int height = 2 + random.method_43048(3);
            for (int y = 0; y < height; y++) {
                world.method_8501(surface.method_10086(y), class_2246.field_22091.method_9564());
            }
        }

        return GenerationResult.success(origin, 1, "Covered terrain in soul sand, soul fire, and fossil-like pillars.");
    }
}
