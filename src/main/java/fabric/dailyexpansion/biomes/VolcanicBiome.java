/*
 * Dresses one chunk as volcanic ground through the same three Biome stages: prepare only reports
 * success, terrain places a HillTerrains through TerrainHelper, and feature changes the chunk that
 * holds origin. feature repaints each column's top block with one of three rocks, cuts one or two
 * lava pools through placeLavaPool, and then raises vents only where basalt from the first pass is
 * still exposed. All steps draw on the world's one random source. Each step reads the blocks the
 * step before it wrote, so their order shapes the result.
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

public class VolcanicBiome extends Biome
{
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public VolcanicBiome(class_1923 sourceChunk)
    {
        super(sourceChunk);
        // This sets the field. The methods below take a parameter with the same name, which hides
        // the field inside them.
        this.chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int chunkSize)
    {
        // Reports the size the caller passed, not the field set in the constructor.
        return GenerationResult.success(origin, chunkSize, "Heated the bedrock beneath a restless volcano.");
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
                class_2338 groundPos = world.method_8598(class_2902.class_2903.field_13202, columnPos).method_10074();
                // Columns with an air top get no rock, and later steps treat them as having no
                // ground.
                if (world.method_8320(groundPos).method_26215())
                {
                    continue;
                }

                // One roll: 45% field_22091, 40% field_23869, 15% field_10092.
                float rockRoll = random.method_43057();
                // The thresholds are cumulative: a roll of 0.6 is past 0.45 but under 0.85, so it
                // takes the second rock.
                if (rockRoll < 0.45F)
                {
                    world.method_8501(groundPos, class_2246.field_22091.method_9564());
                }
                else if (rockRoll < 0.85F)
                {
                    world.method_8501(groundPos, class_2246.field_23869.method_9564());
                }
                else
                {
                    world.method_8501(groundPos, class_2246.field_10092.method_9564());
                }
            }
        }

        // One or two pools. Centres stay 3 columns in from the chunk edge, so a radius 2 pool and
        // its obsidian ring stay inside the chunk.
        int pools = 1 + random.method_43048(2);
        for (int pool = 0; pool < pools; pool++)
        {
            // Offsets run from 3 to 12. placeLavaPool reaches radius + 1 columns beyond the
            // centre, which is at most 3, so the pool stays within columns 0 to 15.
            int centerX = 3 + random.method_43048(10);
            int centerZ = 3 + random.method_43048(10);
            // The radius is 1 or 2, matching the margin kept by the centre offsets.
            int radius = 1 + random.method_43048(2);
            placeLavaPool(world, baseX, baseZ, centerX, centerZ, radius, random);
        }

        int ventsPlaced = 0;
        // At most 3 vents from 10 random columns: a basalt pillar 2 to 4 tall capped with magma.
        for (int attempts = 0; attempts < 10 && ventsPlaced < 3; attempts++)
        {
            class_2338 columnPos = new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16));
            class_2338 base = world.method_8598(class_2902.class_2903.field_13202, columnPos);
            // The spot must be air with basalt below. Columns the first pass made of another rock,
            // or that a pool turned into lava or obsidian, are therefore ruled out.
            if (!world.method_8320(base).method_26215() || !world.method_8320(base.method_10074()).method_27852(class_2246.field_22091))
            {
                continue;
            }

            // height is 2 to 4. A 2 tall vent is one basalt block at base with the magma cap at
            // base + 1.
            int height = 2 + random.method_43048(3);
            for (int y = 0; y < height - 1; y++)
            {
                world.method_8501(base.method_10086(y), class_2246.field_22091.method_9564());
            }
            world.method_8501(base.method_10086(height - 1), class_2246.field_10092.method_9564());
            ventsPlaced++;
        }

        return GenerationResult.success(origin, 1, "Cracked the rock open into lava pools ringed with obsidian.");
    }

    /**
     * centerX and centerZ are offsets inside the chunk; they are added to baseX and baseZ to get
     * block coordinates.
     */
    private void placeLavaPool(class_3218 world, int baseX, int baseZ, int centerX, int centerZ, int radius, class_5819 random)
    {
        // The disc is one block deep, at each column's own ground. A spot becomes lava only when all
        // four sides are solid; otherwise it cools to obsidian, so no lava can flow out.
        for (int dx = -radius - 1; dx <= radius + 1; dx++)
        {
            for (int dz = -radius - 1; dz <= radius + 1; dz++)
            {
                // Distance is measured between column centres in the horizontal plane only; the y
                // of each column's ground does not count.
                double distance = Math.sqrt(dx * dx + dz * dz);
                class_2338 columnPos = new class_2338(baseX + centerX + dx, world.method_31607(), baseZ + centerZ + dz);
                class_2338 groundPos = world.method_8598(class_2902.class_2903.field_13202, columnPos).method_10074();
                // The loop walks a square of side 2·radius + 3. Its corners lie past radius + 1
                // and are skipped, and so are columns whose top is air.
                if (distance > radius + 1.0 || world.method_8320(groundPos).method_26215())
                {
                    continue;
                }

                // For radius 1, (1, 1) at about 1.41 is within 1.5 and joins the disc, while (2,
                // 0) at exactly 2.0 falls in the outer band that reaches up to 2.0.
                if (distance <= radius + 0.5)
                {
                    // sidesSolid looks at the blocks as they are when this spot is written, so an
                    // earlier write from this or another pool can change the outcome.
                    world.method_8501(groundPos, sidesSolid(world, groundPos) ? class_2246.field_10164.method_9564() : class_2246.field_10540.method_9564());
                }
                else if (random.method_43057() < 0.5F && !world.method_8320(groundPos).method_27852(class_2246.field_10164))
                {
                    // Half of the ring just outside the disc becomes obsidian.
                    world.method_8501(groundPos, class_2246.field_10540.method_9564());
                }
            }
        }
    }

    /**
     * Returns false at the first horizontal neighbour that is air, and true only when none of them
     * is air.
     */
    private boolean sidesSolid(class_3218 world, class_2338 pos)
    {
        for (class_2350 dir : class_2350.class_2353.field_11062)
        {
            if (world.method_8320(pos.method_10093(dir)).method_26215())
            {
                return false;
            }
        }
        return true;
    }
}
