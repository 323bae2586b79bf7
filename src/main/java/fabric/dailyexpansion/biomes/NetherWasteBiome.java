/*
 * Turns the chunk containing the origin into nether-style ground with scattered surface blocks.
 * The constructor fixes chunkSize at 4. prepare writes nothing and only reports success, and
 * terrain hands the area to the shared TerrainHelper with a HillTerrains shape. feature visits
 * each of the 16 by 16 columns, rewrites the solid block under the heightmap position, and may
 * then place one decoration on that position.
 */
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

public class NetherWasteBiome extends Biome
{
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public NetherWasteBiome(class_1923 sourceChunk)
    {
        super(sourceChunk);
        // Assigned after super, so it replaces any value the base constructor set.
        this.chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int chunkSize)
    {
        return GenerationResult.success(origin, chunkSize, "Scorched the terrain into a nether wastes fragment.");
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
        // The loops add 0 to 15 to these, so they act as the chunk's lowest x and z.
        int baseX = chunk.method_8326();
        int baseZ = chunk.method_8328();

        for (int x = 0; x < 16; x++)
        {
            for (int z = 0; z < 16; z++)
            {
                // Only x and z matter to the heightmap lookup; the bottom Y is just a starting
                // point.
                class_2338 columnPos = new class_2338(baseX + x, world.method_31607(), baseZ + z);
                class_2338 surfaceTop = world.method_8598(class_2902.class_2903.field_13202, columnPos);
                class_2338 groundPos = surfaceTop.method_10074();

                // Replace any existing terrain with netherrack foundation
                if (!world.method_8320(groundPos).method_26215())
                {
                    // Two separate rolls give three outcomes: 12% field_10092; otherwise a fresh
                    // roll under 0.10 gives field_10213, which is 0.88 x 0.10 = 8.8%; the
                    // remaining 79.2% keep field_10515.
                    world.method_8501(groundPos, class_2246.field_10515.method_9564());
                    if (random.method_43057() < 0.12F)
                    {
                        world.method_8501(groundPos, class_2246.field_10092.method_9564());
                    }
                    else if (random.method_43057() < 0.10F)
                    {
                        world.method_8501(groundPos, class_2246.field_10213.method_9564());
                    }

                    // Decorate the surface when it is air above solid ground
                    if (world.method_8320(surfaceTop).method_26215()
                            && !world.method_8320(surfaceTop.method_10074()).method_26215())
                    {
                        // One roll is split into bands: below 0.08 gives field_10036 (8%), up to
                        // 0.14 gives field_22117 (6%), and up to 0.18 gives field_10251 (4%); the
                        // other 82% leave the air.
                        float designRoll = random.method_43057();
                        if (designRoll < 0.08F)
                        {
                            world.method_8501(surfaceTop, class_2246.field_10036.method_9564());
                        }
                        else if (designRoll < 0.14F)
                        {
                            world.method_8501(surfaceTop, class_2246.field_22117.method_9564());
                        }
                        else if (designRoll < 0.18F)
                        {
                            world.method_8501(surfaceTop, class_2246.field_10251.method_9564());
                        }
                    }
                }
            }
        }

        // Reports a size of 1, not the chunkSize used by prepare and terrain.
        return GenerationResult.success(origin, 1, "Replaced the chunk with netherrack, magma pockets, and ember patches.");
    }
}
