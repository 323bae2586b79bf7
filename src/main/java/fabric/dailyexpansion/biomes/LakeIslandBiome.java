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

public class LakeIslandBiome extends Biome {
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public LakeIslandBiome(class_1923 location) {
        super(location);
        chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        return GenerationResult.success(origin, size, "Hollowed a basin around the hilltop.");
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

        // The outermost ring of columns is the lake's rim; its lowest ground sets the water level
        // two above it, so the lake is at most two deep and its bed never goes below the rim.
        int rimLow = Integer.MAX_VALUE;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                class_2338 ground = world.method_8598(class_2902.class_2903.field_13202, new class_2338(baseX + x, world.method_31607(), baseZ + z)).method_10074();
                if (isRim(x, z) && !world.method_8320(ground).method_26215()) {
                    rimLow = Math.min(rimLow, ground.method_10264());
                }
            }
        }
        if (rimLow == Integer.MAX_VALUE) {
            return GenerationResult.success(origin, 1, "Found no ground to hold a lake.");
        }
        int waterY = rimLow + 2;
        // The island reaches 3.5 or 4.5 blocks from the chunk centre.
        double islandRadius = 3.5 + random.method_43048(2);

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, new class_2338(baseX + x, world.method_31607(), baseZ + z));
                class_2338 ground = surface.method_10074();
                if (world.method_8320(ground).method_26215()) {
                    continue;
                }
                int groundY = ground.method_10264();
                double distance = Math.sqrt((x - 7.5) * (x - 7.5) + (z - 7.5) * (z - 7.5));
                if (isRim(x, z)) {
                    // The rim is built up to the water level so the water cannot spill out.
                    for (int y = groundY; y < waterY; y++) {
                        world.method_8501(new class_2338(ground.method_10263(), y, ground.method_10260()), class_2246.field_10566.method_9564());
                    }
                    world.method_8501(new class_2338(ground.method_10263(), Math.max(groundY, waterY), ground.method_10260()), class_2246.field_10219.method_9564());
                } else if (distance <= islandRadius) {
                    // The island is cut down to a low mound: one block above the water at its edge,
                    // rising one block per block inward. Its lowest ring is a sand beach.
                    int topY = Math.min(groundY, waterY + 1 + (int) Math.round(islandRadius - distance));
                    for (int y = groundY; y > topY; y--) {
                        world.method_8501(new class_2338(ground.method_10263(), y, ground.method_10260()), class_2246.field_10124.method_9564());
                    }
                    class_2338 top = new class_2338(ground.method_10263(), topY, ground.method_10260());
                    boolean shore = topY <= waterY + 1;
                    world.method_8501(top, (shore ? class_2246.field_10102 : class_2246.field_10219).method_9564());
                    // 25% of the grass gets a plant.
                    if (!shore && random.method_43057() < 0.25f) {
                        world.method_8501(top.method_10084(), class_2246.field_10479.method_9564());
                    }
                } else {
                    carveLake(world, ground, waterY, distance > islandRadius + 1.5 ? 2 : 1, random);
                }
            }
        }

        return GenerationResult.success(origin, 1, "Flooded the basin into a lake around a grassy island.");
    }

    private boolean isRim(int x, int z) {
        return x == 0 || z == 0 || x == 15 || z == 15;
    }

    private void carveLake(class_3218 world, class_2338 ground, int waterY, int depth, class_5819 random) {
        int x = ground.method_10263();
        int z = ground.method_10260();
        int bedY = waterY - depth;
        // Everything above the water is cleared, top down.
        for (int y = ground.method_10264(); y > waterY; y--) {
            world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
        }
        // Ground lower than the bed is filled up to it.
        for (int y = ground.method_10264() + 1; y < bedY; y++) {
            world.method_8501(new class_2338(x, y, z), class_2246.field_10566.method_9564());
        }
        // One roll for the bed: 50% sand, 30% clay, 20% gravel.
        float bedRoll = random.method_43057();
        if (bedRoll < 0.5f) {
            world.method_8501(new class_2338(x, bedY, z), class_2246.field_10102.method_9564());
        } else if (bedRoll < 0.8f) {
            world.method_8501(new class_2338(x, bedY, z), class_2246.field_10460.method_9564());
        } else {
            world.method_8501(new class_2338(x, bedY, z), class_2246.field_10255.method_9564());
        }
        for (int y = bedY + 1; y <= waterY; y++) {
            world.method_8501(new class_2338(x, y, z), class_2246.field_10382.method_9564());
        }
        // 12% of lake columns carry a lily pad on the water.
        if (random.method_43057() < 0.12f) {
            world.method_8501(new class_2338(x, waterY + 1, z), class_2246.field_10588.method_9564());
        }
    }
}
