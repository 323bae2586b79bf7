package fabric.dailyexpansion.biomes;

import com.terrainlibrary.api.Biome;
import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.api.TerrainHelper;
import com.terrainlibrary.builtin.terrains.HillTerrains;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class FlowerForestBiome extends Biome {
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public FlowerForestBiome(class_1923 location) {
        super(location);
        chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        return GenerationResult.success(origin, size, "Seeded the hills with wildflowers.");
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
                class_2338 ground = world.method_8598(class_2902.class_2903.field_13202, sample).method_10074();
                if (!world.method_8320(ground).method_26215()) {
                    world.method_8501(ground, class_2246.field_10219.method_9564());
                }
            }
        }

        int treesPlaced = 0;
        // Only a few trees: up to 10 tries for at most 3, so most of the chunk stays open. Trunks
        // stay 2 columns in from the edge so the crown stays inside the chunk.
        for (int i = 0; i < 10 && treesPlaced < 3; i++) {
            class_2338 pos = new class_2338(baseX + 2 + random.method_43048(12), world.method_31607(), baseZ + 2 + random.method_43048(12));
            pos = world.method_8598(class_2902.class_2903.field_13202, pos);
            if (world.method_8320(pos).method_26215() && world.method_8320(pos.method_10074()).method_27852(class_2246.field_10219)) {
                placeTree(world, pos, random);
                treesPlaced++;
            }
        }

        // Flowers come after the trees, so a column under a canopy (leaves below its surface) gets
        // nothing.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                class_2338 sample = new class_2338(baseX + x, world.method_31607(), baseZ + z);
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, sample);
                if (!world.method_8320(surface).method_26215() || !world.method_8320(surface.method_10074()).method_27852(class_2246.field_10219)) {
                    continue;
                }
                // One roll: 55% a flower, 10% grass, 35% nothing.
                float roll = random.method_43057();
                if (roll < 0.55f) {
                    world.method_8501(surface, pickFlower(random).method_9564());
                } else if (roll < 0.65f) {
                    world.method_8501(surface, class_2246.field_10479.method_9564());
                }
            }
        }

        return GenerationResult.success(origin, 1, "Covered the meadow in flowers under scattered trees.");
    }

    private class_2248 pickFlower(class_5819 random) {
        // Eleven single-block flowers, each equally likely.
        class_2248[] flowers = new class_2248[] {
            class_2246.field_10182,
            class_2246.field_10449,
            class_2246.field_10226,
            class_2246.field_10573,
            class_2246.field_10270,
            class_2246.field_10048,
            class_2246.field_10156,
            class_2246.field_10315,
            class_2246.field_10554,
            class_2246.field_9995,
            class_2246.field_10548
        };
        return flowers[random.method_43048(flowers.length)];
    }

    private void placeTree(class_3218 world, class_2338 base, class_5819 random) {
        // 70% oak, 30% birch; both use the same rounded shape.
        boolean birch = random.method_43057() < 0.3f;
        class_2248 log = birch ? class_2246.field_10511 : class_2246.field_10431;
        class_2248 leaves = birch ? class_2246.field_10539 : class_2246.field_10503;

        // Trunk is 4 or 5 blocks.
        int trunkHeight = 4 + random.method_43048(2);
        for (int y = 0; y < trunkHeight; y++) {
            world.method_8501(base.method_10086(y), log.method_9564());
        }
        // The crown is a ball of reach 2.3 around the trunk top, three layers high. Leaves go only
        // into air, so the trunk top keeps its log.
        class_2338 top = base.method_10086(trunkHeight - 1);
        for (class_2338 pos : class_2338.method_10097(top.method_10069(-2, -1, -2), top.method_10069(2, 1, 2))) {
            if (pos.method_19771(top, 2.3) && world.method_8320(pos).method_26215()) {
                world.method_8501(pos, leaves.method_9564());
            }
        }
    }
}
