/*
 * Covers the origin's chunk with a snowy surface and scatters snow, flowers and one other block
 * over it. feature runs two passes. The first visits all 256 columns, sets the solid ground block,
 * adds field_10477 on the air above, and sometimes swaps the ground for one of two blocks. The
 * second makes random picks that may lower onto that field_10477 layer and replace it, with
 * pickFlower supplying the flower choice. prepare only reports success, and terrain delegates to
 * TerrainHelper with HillTerrains.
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
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class SnowyPlainsBiome extends Biome
{
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public SnowyPlainsBiome(class_1923 sourceChunk)
    {
        super(sourceChunk);
        this.chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int chunkSize)
    {
        return GenerationResult.success(origin, chunkSize, "Spread frost across a windy snowy plain.");
    }

    @Override
    public GenerationResult terrain(class_3218 world, class_2338 origin, int chunkSize)
    {
        return terrainHelper.place(new HillTerrains(), world, origin, chunkSize);
    }

    @Override
    public GenerationResult feature(class_3218 world, class_2338 origin)
    {
        class_5819 random = world.method_8409();
        class_1923 chunk = new class_1923(origin);
        int baseX = chunk.method_8326();
        int baseZ = chunk.method_8328();

        for (int x = 0; x < 16; x++)
        {
            for (int z = 0; z < 16; z++)
            {
                class_2338 columnPos = new class_2338(baseX + x, world.method_31607(), baseZ + z);
                class_2338 top = world.method_8598(class_2902.class_2903.field_13202, columnPos);
                class_2338 ground = top.method_10074();

                if (!world.method_8320(ground).method_26215())
                {
                    // The ground block is set before the patch roll below, so that roll can
                    // overwrite it.
                    world.method_8501(ground, class_2246.field_10491.method_9564());
                    // Adds the field_10477 layer only when the heightmap position is air;
                    // otherwise only the ground change is made.
                    if (world.method_8320(top).method_26215())
                    {
                        world.method_8501(top, class_2246.field_10477.method_9564());
                    }

                    float patchiness = random.method_43057();
                    if (patchiness < 0.08F)
                    {
                        // Applies to 8% of solid columns; method_43056 splits them evenly, about
                        // 4% each for field_10295 and field_10225. The field_10477 layer above
                        // stays.
                        world.method_8501(ground, random.method_43056() ? class_2246.field_10295.method_9564() : class_2246.field_10225.method_9564());
                    }
                }
            }
        }

        // Makes 22 random column picks, and the same column may be picked more than once. Columns
        // whose heightmap position is occupied are skipped, and a pick takes the place of the
        // column's snow layer.
        for (int i = 0; i < 22; i++)
        {
            class_2338 columnPos = new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16));
            class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, columnPos);
            if (!world.method_8320(surface).method_26215())
            {
                continue;
            }

            // The first pass left a snow layer on the ground, which this replaces.
            if (world.method_8320(surface.method_10074()).method_27852(class_2246.field_10477))
            {
                surface = surface.method_10074();
            }

            // One roll is split into bands: below 0.14 gives field_10477 (14%), up to 0.22 a
            // flower (8%), and up to 0.30 field_10479 (8%). The other 70% change nothing, so a
            // lowered pick keeps its field_10477 layer.
            float flowerPatch = random.method_43057();
            if (flowerPatch < 0.14F)
            {
                // On a lowered pick this writes the same block that was already there.
                world.method_8501(surface, class_2246.field_10477.method_9564());
            }
            else if (flowerPatch < 0.22F)
            {
                world.method_8501(surface, pickFlower(random).method_9564());
            }
            else if (flowerPatch < 0.30F)
            {
                world.method_8501(surface, class_2246.field_10479.method_9564());
            }
        }

        // Reports size 1 regardless of chunkSize.
        return GenerationResult.success(origin, 1, "Covered the plain with snowdrifts and icy patches.");
    }

    /**
     * Builds the three-entry array on every call and returns an entry picked uniformly from index
     * 0, 1 or 2.
     */
    private class_2248 pickFlower(class_5819 random)
    {
        class_2248[] options = new class_2248[] {
                class_2246.field_10573,
                class_2246.field_10554,
                class_2246.field_10156
        };

        return options[random.method_43048(options.length)];
    }
}
