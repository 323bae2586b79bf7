/*
 * Defines a biome that shapes land with HillTerrains and, in feature, repaints every non-empty
 * ground block in the 16 by 16 columns anchored at the chunk built from origin. For each column it
 * chooses one of two ground blocks, and, when the surface position is empty, may add one of two
 * surface blocks. prepare only reports success and writes nothing.
 */
package fabric.dailyexpansion.biomes;

import com.terrainlibrary.api.Biome;
import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.api.TerrainHelper;
import com.terrainlibrary.builtin.terrains.HillTerrains;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class DeepDarkBiome extends Biome {
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public DeepDarkBiome(class_1923 location) {
        super(location);
        chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        return GenerationResult.success(origin, size, "Pulled ancient sculk growth up from the deep dark.");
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
                // Columns whose ground tests empty with method_26215 are skipped entirely, so no
                // ground block is added and no surface block is placed over a gap.
                if (world.method_8320(ground).method_26215()) {
                    continue;
                }
                // Ground becomes field_37568 with 80% chance and field_28896 otherwise.
                if (random.method_43057() < 0.8f) {
                    world.method_8501(ground, class_2246.field_37568.method_9564());
                } else {
                    world.method_8501(ground, class_2246.field_28896.method_9564());
                }
                if (world.method_8320(surface).method_26215()) {
                    // One roll decides both options: below 0.16 gives field_28108 (16%), from 0.16
                    // up to 0.26 gives field_37569 (10%), and the remaining 74% leaves the surface
                    // empty.
                    float roll = random.method_43057();
                    if (roll < 0.16f) {
                        world.method_8501(surface, class_2246.field_28108.method_9564());
                    } else if (roll < 0.26f) {
                        world.method_8501(surface, class_2246.field_37569.method_9564());
                    }
                }
            }
        }

        // Reports a size of 1 however many columns changed.
        return GenerationResult.success(origin, 1, "Spread sculk growth without any shriekers.");
    }
}
