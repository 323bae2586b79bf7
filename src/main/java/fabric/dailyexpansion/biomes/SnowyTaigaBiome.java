/*
 * Turns the origin's chunk into snowy ground with spruce-like trees and scattered patches. feature
 * runs three passes in a fixed order. A pass over all 256 columns sets each solid ground block and
 * a field_10477 layer on the air above. A tree pass then requires field_10491, field_10520 or
 * field_10566 under that layer, and a patch pass replaces layers at random. The tree pass reads
 * ground written by the first pass, so moving it earlier changes which columns qualify.
 * placeSpruceTree builds each tree upward from its base, and prepare and terrain behave as in the
 * other biomes.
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

public class SnowyTaigaBiome extends Biome
{
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public SnowyTaigaBiome(class_1923 sourceChunk)
    {
        super(sourceChunk);
        this.chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int chunkSize)
    {
        return GenerationResult.success(origin, chunkSize, "Chilled the terrain into a snowy taiga grove.");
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
                class_2338 surfaceTop = world.method_8598(class_2902.class_2903.field_13202, columnPos);
                class_2338 groundPos = surfaceTop.method_10074();

                if (!world.method_8320(groundPos).method_26215())
                {
                    // One roll per solid column: 25% field_10520, 75% field_10491.
                    if (random.method_43057() < 0.25F)
                    {
                        world.method_8501(groundPos, class_2246.field_10520.method_9564());
                    }
                    else
                    {
                        world.method_8501(groundPos, class_2246.field_10491.method_9564());
                    }

                    if (world.method_8320(surfaceTop).method_26215())
                    {
                        world.method_8501(surfaceTop, class_2246.field_10477.method_9564());
                    }
                }
            }
        }

        int treesPlaced = 0;
        // At most 7 trees from 18 random columns. A column counts only if its heightmap position
        // is air and the ground under any snow layer is one of the three listed.
        for (int attempts = 0; attempts < 18 && treesPlaced < 7; attempts++)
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

            // Checks the block under the tree base, which after lowering is the ground the first
            // pass rewrote.
            class_2680 belowState = world.method_8320(surface.method_10074());
            if (belowState.method_27852(class_2246.field_10491) || belowState.method_27852(class_2246.field_10520) || belowState.method_27852(class_2246.field_10566))
            {
                // The trunk starts at surface, so on a lowered pick it replaces the field_10477
                // layer.
                placeSpruceTree(world, surface, random);
                treesPlaced++;
            }
        }

        // Makes 10 random picks over occupied columns. Every pick that lands on air gets a block on
        // the ground, in place of its snow layer: 30% field_16999, 70% field_10477.
        for (int patch = 0; patch < 10; patch++)
        {
            class_2338 columnPos = new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16));
            class_2338 ground = world.method_8598(class_2902.class_2903.field_13202, columnPos);
            if (!world.method_8320(ground).method_26215())
            {
                continue;
            }

            // The first pass left a snow layer on the ground, which this replaces.
            if (world.method_8320(ground.method_10074()).method_27852(class_2246.field_10477))
            {
                ground = ground.method_10074();
            }

            float designRoll = random.method_43057();
            if (designRoll < 0.30F)
            {
                world.method_8501(ground, class_2246.field_16999.method_9564());
            }
            else
            {
                world.method_8501(ground, class_2246.field_10477.method_9564());
            }
        }

        return GenerationResult.success(origin, 1, "Blanketed the chunk in snow with cold spruce growth.");
    }

    private void placeSpruceTree(class_3218 world, class_2338 base, class_5819 random)
    {
        // 5 plus 0 to 2, so trunks are 5 to 7 blocks tall, running from base up to base +
        // trunkHeight - 1.
        int trunkHeight = 5 + random.method_43048(3);

        for (int height = 0; height < trunkHeight; height++)
        {
            world.method_8501(base.method_10086(height), class_2246.field_10037.method_9564());
        }

        // The canopy starts at the top trunk block and steps downward.
        int canopyTop = trunkHeight - 1;
        for (int layer = 0; layer <= 3; layer++)
        {
            // Layer 0 gets radius 2, and layers 1 to 3 get radius 1, because max keeps the radius
            // from reaching 0 or below.
            int radius = Math.max(1, 2 - layer);
            class_2338 center = base.method_10086(canopyTop - layer);
            // Walks a square with side 2 x radius + 1 at one height, and the distance test trims
            // it. With radius 2 and limit 2.3, offset (2,1) at about 2.24 is kept and (2,2) at
            // about 2.83 is not, giving 21 blocks; with radius 1 and limit 1.3, the diagonal at
            // about 1.41 drops out, giving 5.
            for (class_2338 leafPos : class_2338.method_10097(center.method_10069(-radius, 0, -radius), center.method_10069(radius, 0, radius)))
            {
                if (leafPos.method_19771(center, radius + 0.3))
                {
                    world.method_8501(leafPos, class_2246.field_9988.method_9564());
                }
            }
        }

        // Adds one more leaf block right above the top layer. For example, with trunkHeight 5 the
        // trunk is at 0-4, the layers are at 4, 3, 2 and 1, and this block is at 5.
        world.method_8501(base.method_10086(canopyTop + 1), class_2246.field_9988.method_9564());
    }
}
