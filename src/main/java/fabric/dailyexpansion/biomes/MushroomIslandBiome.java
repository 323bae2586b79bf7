/*
 * Decorates a hill area as a mushroom island. prepare only reports success, terrain hands shaping
 * to TerrainHelper, and feature decorates the 16x16 chunk that holds the origin. feature runs
 * three passes in order: it covers every column's top ground with field_10402, tries random inner
 * columns for up to two huge mushrooms, then scatters small mushrooms. Each later pass needs air
 * above field_10402, so stems and caps from the second pass keep the third off those columns.
 * placeHugeMushroom builds the stem and hands each cap layer to placeCapLayer.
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

public class MushroomIslandBiome extends Biome
{
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public MushroomIslandBiome(class_1923 sourceChunk)
    {
        super(sourceChunk);
        this.chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int chunkSize)
    {
        // Makes no block changes; it only reports success for the origin and size it was given.
        return GenerationResult.success(origin, chunkSize, "Spread damp spores over a quiet mushroom isle.");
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
                // Solid ground becomes field_10402, which both later passes require under an air
                // surface.
                if (!world.method_8320(groundPos).method_26215())
                {
                    world.method_8501(groundPos, class_2246.field_10402.method_9564());
                }
            }
        }

        // Only successes count; a failed attempt still uses up one of the 12 tries.
        int hugePlaced = 0;
        // At most 2 huge mushrooms from 12 random columns, each red or brown with equal chance.
        // Stems stay 3 columns in from the edge, so the widest cap (radius 3) stays inside the chunk.
        for (int attempts = 0; attempts < 12 && hugePlaced < 2; attempts++)
        {
            // method_43048(10) plus 3 gives offsets 3 to 12, three in from each side, which
            // matches the brown cap's radius 3.
            class_2338 columnPos = new class_2338(baseX + 3 + random.method_43048(10), world.method_31607(), baseZ + 3 + random.method_43048(10));
            class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, columnPos);
            // A column under an earlier cap finds cap blocks below its surface and fails, so two
            // huge mushrooms do not stack.
            if (world.method_8320(surface).method_26215() && world.method_8320(surface.method_10074()).method_27852(class_2246.field_10402))
            {
                placeHugeMushroom(world, surface, random);
                hugePlaced++;
            }
        }

        // Small mushrooms on open mycelium: one roll gives 8% field_10559, 8% field_10251 and 84%
        // nothing.
        for (int x = 0; x < 16; x++)
        {
            for (int z = 0; z < 16; z++)
            {
                class_2338 columnPos = new class_2338(baseX + x, world.method_31607(), baseZ + z);
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, columnPos);
                // A column topped by a stem or cap has no field_10402 under its surface and is
                // skipped.
                if (!world.method_8320(surface).method_26215() || !world.method_8320(surface.method_10074()).method_27852(class_2246.field_10402))
                {
                    continue;
                }

                // Example: a roll of 0.10 is past 0.08 but under 0.16, so it gives field_10251.
                float shroomRoll = random.method_43057();
                if (shroomRoll < 0.08F)
                {
                    world.method_8501(surface, class_2246.field_10559.method_9564());
                }
                else if (shroomRoll < 0.16F)
                {
                    world.method_8501(surface, class_2246.field_10251.method_9564());
                }
            }
        }

        // Reports size 1, the one decorated chunk.
        return GenerationResult.success(origin, 1, "Covered the isle in mycelium and grew giant mushrooms.");
    }

    private void placeHugeMushroom(class_3218 world, class_2338 base, class_5819 random)
    {
        // Drawn before the stem height, so it is the first roll for each huge mushroom.
        boolean red = random.method_43056();
        // The stem is 4 to 6 blocks tall and the cap starts right above it.
        int stemHeight = 4 + random.method_43048(3);
        // Stem blocks fill base up to stemHeight - 1 without checking what is there.
        for (int height = 0; height < stemHeight; height++)
        {
            world.method_8501(base.method_10086(height), class_2246.field_10556.method_9564());
        }

        // One above the last stem block: with stemHeight 4 the stem covers base to base+3 and
        // capTop is base+4.
        class_2338 capTop = base.method_10086(stemHeight);
        if (red)
        {
            // A 3x3 roof over a skirt three blocks deep at distance 2, corners left out.
            placeCapLayer(world, capTop, 1, false, class_2246.field_10240);
            for (int drop = 1; drop <= 3; drop++)
            {
                // Drops 1 to 3 set the skirt beside the top three stem levels. The ring at
                // distance 2 never meets the stem column.
                placeCapLayer(world, capTop.method_10086(-drop), 2, true, class_2246.field_10240);
            }
        }
        else
        {
            // One flat 7x7 layer, corners left out.
            placeCapLayer(world, capTop, 3, false, class_2246.field_10580);
        }
    }

    /**
     * Fills a square of side 2*radius+1 around center, or only its outer ring when ringOnly is
     * set, and leaves out the four corners when radius is above 1.
     */
    private void placeCapLayer(class_3218 world, class_2338 center, int radius, boolean ringOnly, class_2248 block)
    {
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, 0, -radius), center.method_10069(radius, 0, radius)))
        {
            int dx = Math.abs(pos.method_10263() - center.method_10263());
            int dz = Math.abs(pos.method_10260() - center.method_10260());
            // Radius 1 keeps its corners, so the red roof is a full 3x3. A radius 2 ring has 16
            // edge blocks less 4 corners, 12 per skirt layer. The radius 3 brown layer has 49 less
            // 4, 45 blocks.
            boolean corner = radius > 1 && dx == radius && dz == radius;
            // Edge is used only when ringOnly is true; otherwise the whole square is filled.
            boolean edge = dx == radius || dz == radius;
            // Cap blocks go only into air, so the stem and nearby plants are not overwritten.
            if (!corner && (!ringOnly || edge) && world.method_8320(pos).method_26215())
            {
                world.method_8501(pos, block.method_9564());
            }
        }
    }
}
