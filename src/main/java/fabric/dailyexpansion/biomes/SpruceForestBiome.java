/*
 * Dresses one chunk as a spruce forest through the terrain library's three Biome stages: prepare
 * only reports success, terrain hands the hill shape to TerrainHelper with a HillTerrains, and
 * feature decorates the chunk that holds origin. feature makes three passes that share the world's
 * one random source. It first repaints each column's top block, then plants trees on the repainted
 * grass or podzol, then scatters ground cover on whatever is still open. The order matters,
 * because each pass reads the blocks that the pass before it wrote.
 */
package fabric.dailyexpansion.biomes;

import com.terrainlibrary.api.Biome;
import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.api.TerrainHelper;
import com.terrainlibrary.builtin.terrains.HillTerrains;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class SpruceForestBiome extends Biome {
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public SpruceForestBiome(class_1923 location) {
        super(location);
        // Sets the inherited chunkSize field. BiomesTest passes Math.max(3, chunkSize) as the size
        // to BiomeHelper, so 4 is the size that reaches prepare and terrain there.
        chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        // Changes no blocks; it only echoes the origin and size it was given.
        return GenerationResult.success(origin, size, "Cooled the hills under a dark spruce canopy.");
    }

    @Override
    public GenerationResult terrain(class_3218 world, class_2338 origin, int size) {
        // A fresh HillTerrains is made for each call, and the helper's result is returned as is,
        // so a failure there is this biome's failure.
        return terrainHelper.place(new HillTerrains(), world, origin, size);
    }

    @Override
    public GenerationResult feature(class_3218 world, class_2338 origin) {
        class_5819 random = world.method_8409();
        // baseX and baseZ are the chunk's first block coordinates, so offsets 0 to 15 on them
        // cover exactly the chunk holding origin.
        class_1923 chunk = new class_1923(origin);
        int baseX = chunk.method_8326();
        int baseZ = chunk.method_8328();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                class_2338 sample = new class_2338(baseX + x, world.method_31607(), baseZ + z);
                // The heightmap position is the free spot on top of the column; the block one
                // below it is the column's top block, which this pass repaints.
                class_2338 ground = world.method_8598(class_2902.class_2903.field_13202, sample).method_10074();
                // An air top means there is nothing to repaint, so the column keeps no new block
                // and the later passes skip it too.
                if (world.method_8320(ground).method_26215()) {
                    continue;
                }
                // One roll: 20% podzol, 10% coarse dirt, 70% grass.
                float roll = random.method_43057();
                // The thresholds are cumulative: a roll of 0.25 is not below 0.2 but is below 0.3,
                // so it picks the second block.
                if (roll < 0.2f) {
                    world.method_8501(ground, class_2246.field_10520.method_9564());
                } else if (roll < 0.3f) {
                    world.method_8501(ground, class_2246.field_10253.method_9564());
                } else {
                    world.method_8501(ground, class_2246.field_10219.method_9564());
                }
            }
        }

        int treesPlaced = 0;
        // Up to 20 tries for at most 7 trees, only on grass or podzol. Trunks stay 3 columns in
        // from the edge, so the widest layer (radius 3) stays inside the chunk.
        for (int i = 0; i < 20 && treesPlaced < 7; i++) {
            // method_43048(10) yields 0 to 9, so the trunk sits 3 to 12 blocks into the chunk, and
            // 12 plus radius 3 ends at column 15.
            class_2338 pos = new class_2338(baseX + 3 + random.method_43048(10), world.method_31607(), baseZ + 3 + random.method_43048(10));
            pos = world.method_8598(class_2902.class_2903.field_13202, pos);
            class_2680 below = world.method_8320(pos.method_10074());
            // Coarse dirt from the first pass never carries a tree. A failed try still uses up one
            // of the 20, so a chunk with few grass or podzol columns can end with fewer than 7
            // trees.
            if (world.method_8320(pos).method_26215() && (below.method_27852(class_2246.field_10219) || below.method_27852(class_2246.field_10520))) {
                placeSpruceTree(world, pos, random);
                treesPlaced++;
            }
        }

        // Ground cover after the trees. One roll per open column: 10% fern, 6% grass, 2% berry
        // bush, 82% nothing.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, new class_2338(baseX + x, world.method_31607(), baseZ + z));
                class_2680 below = world.method_8320(surface.method_10074());
                // Columns under a tree fail here, because their free spot lies on leaves or trunk
                // rather than on one of the three repainted blocks.
                if (!world.method_8320(surface).method_26215() || !(below.method_27852(class_2246.field_10219) || below.method_27852(class_2246.field_10520) || below.method_27852(class_2246.field_10253))) {
                    continue;
                }
                float roll = random.method_43057();
                // As an example, a roll of 0.12 lies between 0.10 and 0.16 and places the second
                // plant, and 0.17 places the berry bush.
                if (roll < 0.10f) {
                    world.method_8501(surface, class_2246.field_10112.method_9564());
                } else if (roll < 0.16f) {
                    world.method_8501(surface, class_2246.field_10479.method_9564());
                } else if (roll < 0.18f) {
                    world.method_8501(surface, class_2246.field_16999.method_9564());
                }
            }
        }

        // Reports size 1 for the single decorated chunk, unlike prepare, which echoes the size it
        // was given.
        return GenerationResult.success(origin, 1, "Grew a stand of spruce over podzol and ferns.");
    }

    /**
     * base is the lowest trunk block, which is the free spot above the ground. Trunk blocks are
     * set without checking what is already there, while leaves go only into air.
     */
    private void placeSpruceTree(class_3218 world, class_2338 base, class_5819 random) {
        // Trunk is 6 to 8 blocks.
        int trunkHeight = 6 + random.method_43048(3);
        for (int y = 0; y < trunkHeight; y++) {
            world.method_8501(base.method_10086(y), class_2246.field_10037.method_9564());
        }
        // A tip sits on the trunk. Layers then run from the trunk top down to the third trunk
        // block, with radii 1, 2, 1, 2, 2, 3, so the cone widens toward the bottom.
        world.method_8501(base.method_10086(trunkHeight), class_2246.field_9988.method_9564());
        // There are trunkHeight - 2 layers: a 6 tall trunk gets four, at heights 5 down to 2 with
        // radii 1, 2, 1, 2, so radius 3 appears only on an 8 tall trunk.
        for (int layer = 0; trunkHeight - 1 - layer >= 2; layer++) {
            int radius = 1 + layer % 2 + (layer >= 4 ? 1 : 0);
            class_2338 center = base.method_10086(trunkHeight - 1 - layer);
            // Walks the square of side 2·radius + 1. With reach 1.3, radius 1 drops its corners at
            // about 1.41 and leaves a plus shape; radius 2 keeps (2, 1) at about 2.24 but drops
            // (2, 2) at about 2.83.
            for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, 0, -radius), center.method_10069(radius, 0, radius))) {
                // Reach radius + 0.3 rounds off the corners. Leaves go only into air, keeping the
                // trunk.
                if (pos.method_19771(center, radius + 0.3) && world.method_8320(pos).method_26215()) {
                    world.method_8501(pos, class_2246.field_9988.method_9564());
                }
            }
        }
    }
}
