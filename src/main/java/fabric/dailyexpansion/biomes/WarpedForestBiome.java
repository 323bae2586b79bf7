/*
 * Converts the origin's chunk into a warped grove of ground, fungus-like structures and scattered
 * small blocks. feature runs three passes in order. It first turns ground of three listed blocks
 * into field_22113 across all 256 columns. It then places up to 6 structures through
 * placeWarpedFungus, only where field_22113 lies under an air heightmap position, and finally
 * fills up to 22 random air positions. The second pass depends on the first, since only converted
 * ground qualifies. prepare only reports success, and terrain delegates to TerrainHelper with
 * HillTerrains.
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

public class WarpedForestBiome extends Biome
{
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public WarpedForestBiome(class_1923 sourceChunk)
    {
        super(sourceChunk);
        this.chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int chunkSize)
    {
        return GenerationResult.success(origin, chunkSize, "Warped the soil into a strange blue grove.");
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
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, columnPos);
                class_2338 groundPos = surface.method_10074();
                class_2680 groundState = world.method_8320(groundPos);

                // No roll here: every column whose ground is field_10219, field_10566 or
                // field_28681 is converted, and the others are left as they are.
                if (groundState.method_27852(class_2246.field_10219) || groundState.method_27852(class_2246.field_10566) || groundState.method_27852(class_2246.field_28681))
                {
                    world.method_8501(groundPos, class_2246.field_22113.method_9564());
                }
            }
        }

        int fungiPlaced = 0;
        // Stops at 6 structures or 18 tries, whichever comes first.
        for (int attempts = 0; attempts < 18 && fungiPlaced < 6; attempts++)
        {
            class_2338 columnPos = new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16));
            class_2338 base = world.method_8598(class_2902.class_2903.field_13202, columnPos);
            if (!world.method_8320(base).method_26215())
            {
                continue;
            }

            // Unlike the snowy biomes, there is no lowering onto a layer; the block directly under
            // the air position must be field_22113.
            if (world.method_8320(base.method_10074()).method_27852(class_2246.field_22113))
            {
                placeWarpedFungus(world, base, random);
                fungiPlaced++;
            }
        }

        for (int pass = 0; pass < 22; pass++)
        {
            class_2338 columnPos = new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16));
            class_2338 floor = world.method_8598(class_2902.class_2903.field_13202, columnPos);
            if (!world.method_8320(floor).method_26215())
            {
                continue;
            }

            // Two separate rolls: 55% field_22116; otherwise a new roll under 0.75 gives
            // field_22117, which is 0.45 x 0.75 = 33.75%; the last 11.25% get field_22114. Every
            // air pick gets a block.
            if (random.method_43057() < 0.55F)
            {
                world.method_8501(floor, class_2246.field_22116.method_9564());
            }
            else if (random.method_43057() < 0.75F)
            {
                world.method_8501(floor, class_2246.field_22117.method_9564());
            }
            else
            {
                world.method_8501(floor, class_2246.field_22114.method_9564());
            }
        }

        return GenerationResult.success(origin, 1, "Raised warped fungi and sprouts across the ridge lines.");
    }

    private void placeWarpedFungus(class_3218 world, class_2338 base, class_5819 random)
    {
        // 4 plus 0 to 2 gives stems of 4 to 6 blocks, and canopyCenter is the top stem block.
        int stemHeight = 4 + random.method_43048(3);
        for (int height = 0; height < stemHeight; height++)
        {
            world.method_8501(base.method_10086(height), class_2246.field_22111.method_9564());
        }

        class_2338 canopyCenter = base.method_10086(stemHeight - 1);
        int radius = 2;
        // Walks a 5 x 5 box across two heights, the centre's and the one above. The limit of 2.5
        // keeps offset (2,1) on both layers, at about 2.24 and about 2.45, and drops (2,2), giving
        // 21 per layer and 42 in all.
        for (class_2338 leafPos : class_2338.method_10097(canopyCenter.method_10069(-radius, 0, -radius), canopyCenter.method_10069(radius, 1, radius)))
        {
            if (leafPos.method_19771(canopyCenter, radius + 0.5))
            {
                world.method_8501(leafPos, class_2246.field_22115.method_9564());
            }
        }

        // 35% chance. The block beside the canopy centre on its lower layer is replaced only if
        // it is already field_22115; the block under the centre is stem.
        if (random.method_43057() < 0.35F)
        {
            // This is +1 x from the centre, at distance 1, so the canopy loop has normally already
            // set it to field_22115.
            class_2338 glowPos = canopyCenter.method_10069(1, 0, 0);
            if (world.method_8320(glowPos).method_27852(class_2246.field_22115))
            {
                world.method_8501(glowPos, class_2246.field_22122.method_9564());
            }
        }
    }

}
