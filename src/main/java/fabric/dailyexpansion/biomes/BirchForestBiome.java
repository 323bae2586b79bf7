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

public class BirchForestBiome extends Biome
{
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public BirchForestBiome(class_1923 sourceChunk)
    {
        super(sourceChunk);
        this.chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int chunkSize)
    {
        return GenerationResult.success(origin, chunkSize, "Softened the hills for a pale birch wood.");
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
                if (!world.method_8320(groundPos).method_26215())
                {
                    world.method_8501(groundPos, class_2246.field_10219.method_9564());
                }
            }
        }

        int treesPlaced = 0;
        // At most 8 trees from 24 random columns. A column under an earlier canopy fails the grass
        // test, which keeps trunks apart. Trunks stay 2 columns in from the chunk edge, so the
        // radius 2 canopy stays inside the chunk.
        for (int attempts = 0; attempts < 24 && treesPlaced < 8; attempts++)
        {
            class_2338 columnPos = new class_2338(baseX + 2 + random.method_43048(12), world.method_31607(), baseZ + 2 + random.method_43048(12));
            class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, columnPos);
            if (world.method_8320(surface).method_26215() && world.method_8320(surface.method_10074()).method_27852(class_2246.field_10219))
            {
                placeBirchTree(world, surface, random);
                treesPlaced++;
            }
        }

        // Plants run after the trees so that they do not block trunk spots.
        for (int x = 0; x < 16; x++)
        {
            for (int z = 0; z < 16; z++)
            {
                class_2338 columnPos = new class_2338(baseX + x, world.method_31607(), baseZ + z);
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, columnPos);
                if (!world.method_8320(surface).method_26215() || !world.method_8320(surface.method_10074()).method_27852(class_2246.field_10219))
                {
                    continue;
                }

                // One roll: 20% grass, 2% each of the two flowers, 76% nothing.
                float plantRoll = random.method_43057();
                if (plantRoll < 0.20F)
                {
                    world.method_8501(surface, class_2246.field_10479.method_9564());
                }
                else if (plantRoll < 0.22F)
                {
                    world.method_8501(surface, class_2246.field_10182.method_9564());
                }
                else if (plantRoll < 0.24F)
                {
                    world.method_8501(surface, class_2246.field_10548.method_9564());
                }
            }
        }

        return GenerationResult.success(origin, 1, "Grew slender birch trees over a grassy floor.");
    }

    private void placeBirchTree(class_3218 world, class_2338 base, class_5819 random)
    {
        // The trunk is 5 to 7 blocks tall.
        int trunkHeight = 5 + random.method_43048(3);
        for (int height = 0; height < trunkHeight; height++)
        {
            world.method_8501(base.method_10086(height), class_2246.field_10511.method_9564());
        }

        class_2338 trunkTop = base.method_10086(trunkHeight - 1);
        // Four layers from two below the trunk top to one above it. The lower two reach 2.5 (21
        // of 25 blocks), the trunk-top layer 1.5 (a full 3x3) and the cap 1.3 (a plus of 5).
        for (int layer = -2; layer <= 1; layer++)
        {
            double reach = layer < 0 ? 2.5 : (layer == 0 ? 1.5 : 1.3);
            int radius = layer < 0 ? 2 : 1;
            class_2338 center = trunkTop.method_10086(layer);
            for (class_2338 leafPos : class_2338.method_10097(center.method_10069(-radius, 0, -radius), center.method_10069(radius, 0, radius)))
            {
                // Leaves go only into air, so the trunk and neighbouring trees stay intact.
                if (leafPos.method_19771(center, reach) && world.method_8320(leafPos).method_26215())
                {
                    world.method_8501(leafPos, class_2246.field_10539.method_9564());
                }
            }
        }
    }
}
