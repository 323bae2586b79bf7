/*
 * Extends EndChorusBiome, keeping its constructor settings and terrain step but replacing prepare
 * and feature. feature reuses the parent's protected paintEndSurface and placeChorusPatch, with a
 * cap of 5 plants. It then lays a 3 by 3 field_10471 pad at a point taken from the chunk and
 * raises a field_10540 column on it. Last it sets two positions above the column and spawns one
 * class_1511 entity there. The pad and column are written after the chorus pass, so they can
 * overwrite plants at that spot.
 */
package fabric.dailyexpansion.biomes;

import com.terrainlibrary.api.GenerationResult;

import net.minecraft.class_1511;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class EndCrystalBiome extends EndChorusBiome {
    public EndCrystalBiome(class_1923 location) {
        super(location);
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        return GenerationResult.success(origin, size, "Anchored an obsidian spire for an End crystal.");
    }

    @Override
    public GenerationResult feature(class_3218 world, class_2338 origin) {
        class_5819 random = world.method_8409();
        class_1923 chunk = new class_1923(origin);

        paintEndSurface(world, chunk, random);
        placeChorusPatch(world, chunk, random, 5);

        // The base uses heightmap field_13203, whereas every other sampling in this package uses
        // field_13202.
        class_2338 center = chunk.method_33943(world.method_31607());
        class_2338 surface = world.method_8598(class_2902.class_2903.field_13203, center);
        class_2338 pillarBase = surface.method_10074();
        // If the position under surface tests empty, the pad is placed at surface itself instead.
        if (world.method_8320(pillarBase).method_26215()) {
            pillarBase = surface;
        }

        for (class_2338 pos : class_2338.method_10097(pillarBase.method_10069(-1, 0, -1), pillarBase.method_10069(1, 0, 1))) {
            world.method_8501(pos, class_2246.field_10471.method_9564());
        }
        // The column is 11 to 17 blocks tall and starts at y = 1, so the pad at y = 0 is kept.
        int pillarHeight = 11 + random.method_43048(7);
        for (int y = 1; y <= pillarHeight; y++) {
            world.method_8501(pillarBase.method_10086(y), class_2246.field_10540.method_9564());
        }

        // Clear room for the crystal on top of the pillar
        class_2338 crystalPos = pillarBase.method_10086(pillarHeight + 1);
        world.method_8501(crystalPos, class_2246.field_10124.method_9564());
        world.method_8501(crystalPos.method_10084(), class_2246.field_10124.method_9564());

        // The entity is centred on the block in x and z by adding 0.5, and its y is the block's
        // own coordinate.
        class_1511 crystal = new class_1511(world, crystalPos.method_10263() + 0.5, crystalPos.method_10264(), crystalPos.method_10260() + 0.5);
        crystal.method_6839(true);
        world.method_8649(crystal);

        return GenerationResult.success(origin, 1, "Raised an obsidian pillar crowned with an End crystal.");
    }
}
