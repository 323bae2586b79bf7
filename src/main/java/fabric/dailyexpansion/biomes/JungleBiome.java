/*
 * Decorates a hill area as jungle. prepare only reports success, terrain hands shaping to
 * TerrainHelper, and feature decorates the 16x16 chunk that holds the origin. feature runs four
 * passes in order: it repaints each column's top ground as field_10219 or field_10520, then places
 * tall trees, then bamboo, then undergrowth. randomSurface picks the columns for trees and bamboo.
 * Every later pass needs air above a block that isSoil accepts, so whatever an earlier pass built
 * on a column keeps the later ones off it. placeJungleTree stacks the trunk and three leaf layers.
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

public class JungleBiome extends Biome
{
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public JungleBiome(class_1923 sourceChunk)
    {
        super(sourceChunk);
        this.chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int chunkSize)
    {
        // Makes no block changes; it only reports success for the origin and size it was given.
        return GenerationResult.success(origin, chunkSize, "Soaked the hills in heavy jungle air.");
    }

    @Override
    public GenerationResult terrain(class_3218 world, class_2338 origin, int chunkSize)
    {
        // Shaping is delegated to TerrainHelper with a new HillTerrains each call.
        return terrainHelper.place(new HillTerrains(), world, origin, chunkSize);
    }

    @Override
    public GenerationResult feature(class_3218 world, class_2338 origin)
    {
        // Every roll below draws from this one source in turn, so adding or reordering rolls
        // changes all later results.
        class_5819 random = world.method_8409();
        class_1923 chunk = new class_1923(origin);
        int baseX = chunk.method_8326();
        // Corner of the chunk containing origin; only these 16x16 columns are decorated.
        int baseZ = chunk.method_8328();

        for (int x = 0; x < 16; x++)
        {
            for (int z = 0; z < 16; z++)
            {
                class_2338 columnPos = new class_2338(baseX + x, world.method_31607(), baseZ + z);
                class_2338 groundPos = world.method_8598(class_2902.class_2903.field_13202, columnPos).method_10074();
                // Only solid ground is repainted. Each column rolls once, so about 31 of 256 get
                // field_10520.
                if (!world.method_8320(groundPos).method_26215())
                {
                    // 12% field_10520, otherwise field_10219.
                    world.method_8501(groundPos, random.method_43057() < 0.12F ? class_2246.field_10520.method_9564() : class_2246.field_10219.method_9564());
                }
            }
        }

        // Only successes count; a failed attempt still uses up one of the 18 tries.
        int treesPlaced = 0;
        // At most 5 tall trees from 18 random columns, then at most 4 bamboo stalks from 10. Trunks
        // stay 3 columns in from the edge, so the radius 3 canopy stays inside the chunk.
        for (int attempts = 0; attempts < 18 && treesPlaced < 5; attempts++)
        {
            class_2338 surface = randomSurface(world, baseX, baseZ, 3, random);
            // A column under an earlier canopy finds leaves below its surface and fails here,
            // which keeps trunks apart.
            if (world.method_8320(surface).method_26215() && isSoil(world.method_8320(surface.method_10074())))
            {
                placeJungleTree(world, surface, random);
                treesPlaced++;
            }
        }

        int bambooPlaced = 0;
        // Bamboo comes after the trees, so a column topped by a trunk or leaves fails the soil
        // test.
        for (int attempts = 0; attempts < 10 && bambooPlaced < 4; attempts++)
        {
            // Margin 0 allows any of the 256 columns.
            class_2338 surface = randomSurface(world, baseX, baseZ, 0, random);
            if (world.method_8320(surface).method_26215() && isSoil(world.method_8320(surface.method_10074())))
            {
                // 4 to 8 blocks; a stalk stops below the first block that is not air.
                int height = 4 + random.method_43048(5);
                // Air is checked before each block, so a stalk under a canopy stops short. The
                // first block always goes in, because the surface was checked to be air.
                for (int y = 0; y < height && world.method_8320(surface.method_10086(y)).method_26215(); y++)
                {
                    world.method_8501(surface.method_10086(y), class_2246.field_10211.method_9564());
                }
                // Counted once per stalk; each counted stalk has at least one block.
                bambooPlaced++;
            }
        }

        // Undergrowth on every open soil column: one roll gives 15% field_10112, 15% field_10479,
        // 3% field_10545 and 67% nothing.
        for (int x = 0; x < 16; x++)
        {
            for (int z = 0; z < 16; z++)
            {
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, new class_2338(baseX + x, world.method_31607(), baseZ + z));
                // Runs after trees and bamboo, so a column topped by bamboo, a trunk or leaves has
                // no soil under its surface and gets nothing.
                if (!world.method_8320(surface).method_26215() || !isSoil(world.method_8320(surface.method_10074())))
                {
                    continue;
                }

                // Example: a roll of 0.20 is past 0.15 but under 0.30, so it gives field_10479.
                float plantRoll = random.method_43057();
                if (plantRoll < 0.15F)
                {
                    world.method_8501(surface, class_2246.field_10112.method_9564());
                }
                else if (plantRoll < 0.30F)
                {
                    world.method_8501(surface, class_2246.field_10479.method_9564());
                }
                else if (plantRoll < 0.33F)
                {
                    world.method_8501(surface, class_2246.field_10545.method_9564());
                }
            }
        }

        // Reports size 1, the one decorated chunk.
        return GenerationResult.success(origin, 1, "Raised tall jungle trees over dense undergrowth and bamboo.");
    }

    /**
     * Picks a random column at least margin blocks in from every chunk side and returns its
     * heightmap surface position.
     */
    private class_2338 randomSurface(class_3218 world, int baseX, int baseZ, int margin, class_5819 random)
    {
        // Margin 3 gives span 10 and offsets 3 to 12. Margin 0 gives span 16 and offsets 0 to 15.
        // Margins above 7 would make span zero or less.
        int span = 16 - 2 * margin;
        class_2338 columnPos = new class_2338(baseX + margin + random.method_43048(span), world.method_31607(), baseZ + margin + random.method_43048(span));
        return world.method_8598(class_2902.class_2903.field_13202, columnPos);
    }

    private boolean isSoil(class_2680 state)
    {
        // Both ground blocks from the first pass count, so trees, bamboo and plants may root on
        // either.
        return state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10520);
    }

    private void placeJungleTree(class_3218 world, class_2338 base, class_5819 random)
    {
        // The trunk is 7 to 10 blocks tall.
        int trunkHeight = 7 + random.method_43048(4);
        // Trunk blocks are set from the base up without checking what is there.
        for (int height = 0; height < trunkHeight; height++)
        {
            world.method_8501(base.method_10086(height), class_2246.field_10306.method_9564());
        }

        // Three canopy layers from one below the trunk top upward, with reach 3.2, 2.5 and 1.5.
        // Leaves go only into air, so the trunk top stays a log.
        class_2338 trunkTop = base.method_10086(trunkHeight - 1);
        for (int layer = -1; layer <= 1; layer++)
        {
            // Radius 3, 2 and 1 for layers -1, 0 and 1.
            int radius = 2 - layer;
            // A block in the square is kept when dx²+dz² is below reach². Layer -1 keeps (3,1) at
            // 10 but drops (3,2) at 13, for 37 blocks. Layer 0 gives 21 blocks and layer 1 the
            // full 3x3.
            double reach = layer == -1 ? 3.2 : (layer == 0 ? 2.5 : 1.5);
            class_2338 center = trunkTop.method_10086(layer);
            for (class_2338 leafPos : class_2338.method_10097(center.method_10069(-radius, 0, -radius), center.method_10069(radius, 0, radius)))
            {
                // Skipping non-air keeps the trunk at layers -1 and 0, and any earlier tree,
                // intact.
                if (leafPos.method_19771(center, reach) && world.method_8320(leafPos).method_26215())
                {
                    world.method_8501(leafPos, class_2246.field_10335.method_9564());
                }
            }
        }
    }
}
