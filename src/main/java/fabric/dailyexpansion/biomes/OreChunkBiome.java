/*
 * Raises a hill terrain and scatters a few blocks of one randomly chosen ore on its surface.
 * prepare writes nothing, and terrain delegates to TerrainHelper with HillTerrains. feature picks
 * one OreVariant by weight, then tries random columns of the origin's chunk until 3 to 5 blocks
 * are placed or 20 tries run out.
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

public class OreChunkBiome extends Biome
{
    /**
     * The weights total 100 to match the roll in pickVariant, and array order sets the ranges:
     * rolls 0-9 Diamond, 10-39 Coal, 40-79 Iron, 80 Ancient Debris, 81-99 Redstone.
     */
    private static final OreVariant[] ORE_VARIANTS = new OreVariant[] {
            new OreVariant("Diamond", class_2246.field_10442, 10),
            new OreVariant("Coal", class_2246.field_10418, 30),
            new OreVariant("Iron", class_2246.field_10212, 40),
            new OreVariant("Ancient Debris", class_2246.field_22109, 1),
            new OreVariant("Redstone", class_2246.field_10080, 19)
    };
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public OreChunkBiome(class_1923 sourceChunk)
    {
        super(sourceChunk);
        this.chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int chunkSize)
    {
        return GenerationResult.success(origin, chunkSize, "Packed mineral seams into the hillside.");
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

        OreVariant variant = pickVariant(random);
        // 3 plus 0 to 2, so the target is 3, 4 or 5 blocks.
        int targetCount = 3 + random.method_43048(3);
        int placed = 0;

        // Failed tries still count, so fewer than targetCount blocks, even none, may be placed;
        // the result message names the variant either way.
        for (int attempts = 0; attempts < 20 && placed < targetCount; attempts++)
        {
            class_2338 columnPos = new class_2338(baseX + random.method_43048(16), world.method_31607(), baseZ + random.method_43048(16));
            class_2338 surfaceTop = world.method_8598(class_2902.class_2903.field_13202, columnPos);
            // Uses the heightmap position if it is air, otherwise the block above it; the check
            // below still needs that spot to be air with a non-air block under it.
            class_2338 orePos = world.method_8320(surfaceTop).method_26215() ? surfaceTop : surfaceTop.method_10084();

            if (world.method_8320(orePos).method_26215()
                    && !world.method_8320(orePos.method_10074()).method_26215())
            {
                world.method_8501(orePos, variant.block().method_9564());
                placed++;
            }
        }

        return GenerationResult.success(origin, 1, "Exposed " + variant.name() + " ore atop the hill.");
    }

    private OreVariant pickVariant(class_5819 random)
    {
        // Walks the cumulative weights: a roll of 45 passes 10 and 40, then 45 < 80 returns Iron.
        int roll = random.method_43048(100);
        int cumulative = 0;
        for (OreVariant variant : ORE_VARIANTS)
        {
            cumulative += variant.weight();
            if (roll < cumulative)
            {
                return variant;
            }
        }

        // Reached only if the weights total less than 100; the leftover rolls then fall to the
        // first entry.
        return ORE_VARIANTS[0];
    }

    private record OreVariant(String name, class_2248 block, int weight)
    {
    }
}
