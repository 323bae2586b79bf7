/*
 * Defines a wetland biome that shapes land with HillTerrains and, in feature, first repaints the
 * 16 by 16 columns anchored at the chunk built from origin, then tries to grow trees. The repaint
 * turns 75% of non-empty ground into field_37576 and may put field_10382 or field_10479 on empty
 * surface positions. The tree pass makes up to 18 random picks and grows at most 6 trees. It
 * accepts field_10219 or field_10566 ground as well as field_37576, so columns the repaint left
 * alone can still get trees.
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
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class MangroveBiome extends Biome {
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public MangroveBiome(class_1923 location) {
        super(location);
        chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        return GenerationResult.success(origin, size, "Flooded the soil for mangrove growth.");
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
                // The other 25% keeps whatever ground block was there.
                if (random.method_43057() < 0.75f) {
                    world.method_8501(ground, class_2246.field_37576.method_9564());
                }
                if (world.method_8320(surface).method_26215()) {
                    // Uses two separate rolls: field_10382 at 15%, otherwise a fresh roll gives
                    // field_10479 at 20% of the remaining 85%, which is 17% overall, leaving 68%
                    // empty.
                    if (random.method_43057() < 0.15f) {
                        world.method_8501(surface, class_2246.field_10382.method_9564());
                    } else if (random.method_43057() < 0.2f) {
                        world.method_8501(surface, class_2246.field_10479.method_9564());
                    }
                }
            }
        }

        int treesPlaced = 0;
        // Stops after 18 tries or 6 trees, whichever comes first.
        for (int i = 0; i < 18 && treesPlaced < 6; i++) {
            class_2338 pos = new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16));
            pos = world.method_8598(class_2902.class_2903.field_13202, pos);
            if (world.method_8320(pos).method_26215() && (world.method_8320(pos.method_10074()).method_27852(class_2246.field_37576) || world.method_8320(pos.method_10074()).method_27852(class_2246.field_10219) || world.method_8320(pos.method_10074()).method_27852(class_2246.field_10566))) {
                placeMangroveTree(world, pos, random);
                treesPlaced++;
            }
        }

        return GenerationResult.success(origin, 1, "Grew mangrove trees over muddy wetland patches.");
    }

    private void placeMangroveTree(class_3218 world, class_2338 base, class_5819 random) {
        // Trunk height is 4 to 6.
        int trunkHeight = 4 + random.method_43048(3);
        for (int y = 0; y < trunkHeight; y++) {
            world.method_8501(base.method_10086(y), class_2246.field_37545.method_9564());
        }
        // Places one field_37546 beside the base in each direction of field_11062, and only where
        // that position is empty.
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_2338 root = base.method_10093(dir);
            if (world.method_8320(root).method_26215()) {
                world.method_8501(root, class_2246.field_37546.method_9564());
            }
        }
        class_2338 canopyCenter = base.method_10086(trunkHeight - 1);
        // Builds three layers from the top trunk block upward. Ring 0 has radius 2, and rings 1
        // and 2 have radius 1, because Math.min caps the reduction at 1. Layer 0 is centred on the
        // top trunk block, and the centre passes the distance test, so that trunk block becomes
        // field_37551.
        for (int ring = 0; ring < 3; ring++) {
            int radius = 2 - Math.min(ring, 1);
            class_2338 layerCenter = canopyCenter.method_10086(ring);
            for (class_2338 pos : class_2338.method_10097(layerCenter.method_10069(-radius, 0, -radius), layerCenter.method_10069(radius, 0, radius))) {
                // Keeps positions within radius + 0.5 of the layer centre as tested by
                // method_19771, which is 2.5 for ring 0 and 1.5 for the others.
                if (!pos.method_19771(layerCenter, radius + 0.5)) {
                    continue;
                }
                world.method_8501(pos, class_2246.field_37551.method_9564());
                // Each canopy block written has a 12% chance of a field_37544 below it, and only
                // if that spot is empty.
                if (random.method_43057() < 0.12f) {
                    class_2338 hanging = pos.method_10074();
                    if (world.method_8320(hanging).method_26215()) {
                        world.method_8501(hanging, class_2246.field_37544.method_9564());
                    }
                }
            }
        }
    }
}
