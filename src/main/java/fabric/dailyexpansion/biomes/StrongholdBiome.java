/*
 * Builds a small stone chamber on the surface of the origin's chunk, with a ring of End portal
 * frames and a loot chest. feature finds the surface height at the chunk's start column and lays a
 * 9 by 9 floor one block below it. It then clears the interior and walls the edge at that height,
 * places twelve frames through placePortalFrame, and adds a filled chest. prepare only reports
 * success, and terrain delegates to TerrainHelper with HillTerrains.
 */
package fabric.dailyexpansion.biomes;

import com.terrainlibrary.api.Biome;
import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.api.TerrainHelper;
import com.terrainlibrary.builtin.terrains.HillTerrains;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2333;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2595;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class StrongholdBiome extends Biome
{
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public StrongholdBiome(class_1923 sourceChunk)
    {
        super(sourceChunk);
        this.chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int chunkSize)
    {
        return GenerationResult.success(origin, chunkSize, "Raised an End portal chamber from a buried stronghold.");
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
        // Uses heightmap type field_13203, unlike the other biomes, and reads it at the chunk's
        // start column only, so the whole chamber takes that one height.
        class_2338 surface = world.method_8598(class_2902.class_2903.field_13203, chunk.method_33943(world.method_31607()));
        int floorY = surface.method_10264();
        int centerX = chunk.method_33940();
        int centerZ = chunk.method_33942();

        // Build a small stone chamber at the surface
        for (int x = -4; x <= 4; x++)
        {
            for (int z = -4; z <= 4; z++)
            {
                // Only two layers are written: the floor at floorY - 1 and one block of wall or
                // clearing at floorY; nothing higher is touched.
                class_2338 floorPos = new class_2338(centerX + x, floorY - 1, centerZ + z);
                class_2338 wallPos = new class_2338(centerX + x, floorY, centerZ + z);
                // Of the 81 positions, 32 are edge, and the inner 7 by 7 = 49 are set to
                // field_10124.
                boolean edge = Math.abs(x) == 4 || Math.abs(z) == 4;

                // Floor blocks are rolled one at a time: 20% field_10416, otherwise field_10056.
                world.method_8652(floorPos, random.method_43057() < 0.2F ? class_2246.field_10416.method_9564() : class_2246.field_10056.method_9564(), 3);
                if (!edge)
                {
                    world.method_8652(wallPos, class_2246.field_10124.method_9564(), 3);
                }
                else
                {
                    // Edge blocks: 25% field_10065, otherwise field_10056.
                    world.method_8652(wallPos, random.method_43057() < 0.25F ? class_2246.field_10065.method_9564() : class_2246.field_10056.method_9564(), 3);
                }
            }
        }

        // Ring of end portal frames around the center, each facing inward. The twelve frames sit
        // two blocks from centre around a 3x3 opening, three per side with no corners. They must
        // come after the chamber loop, which sets every inner floorY block to field_10124 and
        // would overwrite them.
        placePortalFrame(world, new class_2338(centerX - 1, floorY, centerZ - 2), class_2350.field_11035);
        placePortalFrame(world, new class_2338(centerX, floorY, centerZ - 2), class_2350.field_11035);
        placePortalFrame(world, new class_2338(centerX + 1, floorY, centerZ - 2), class_2350.field_11035);
        placePortalFrame(world, new class_2338(centerX - 1, floorY, centerZ + 2), class_2350.field_11043);
        placePortalFrame(world, new class_2338(centerX, floorY, centerZ + 2), class_2350.field_11043);
        placePortalFrame(world, new class_2338(centerX + 1, floorY, centerZ + 2), class_2350.field_11043);
        placePortalFrame(world, new class_2338(centerX - 2, floorY, centerZ - 1), class_2350.field_11034);
        placePortalFrame(world, new class_2338(centerX - 2, floorY, centerZ), class_2350.field_11034);
        placePortalFrame(world, new class_2338(centerX - 2, floorY, centerZ + 1), class_2350.field_11034);
        placePortalFrame(world, new class_2338(centerX + 2, floorY, centerZ - 1), class_2350.field_11039);
        placePortalFrame(world, new class_2338(centerX + 2, floorY, centerZ), class_2350.field_11039);
        placePortalFrame(world, new class_2338(centerX + 2, floorY, centerZ + 1), class_2350.field_11039);

        // Place a loot chest in the chamber wall and fill a few slots
        class_2338 chestPos = new class_2338(centerX, floorY, centerZ + 4);
        world.method_8652(chestPos, class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, class_2350.field_11043), 3);
        // The chest is filled only when the block entity at chestPos is a class_2595; otherwise it
        // is left empty.
        if (world.method_8321(chestPos) instanceof class_2595 chestEntity)
        {
            // Slot 13 always gets field_8827: 6 with a 20% chance, otherwise 3.
            int frameCount = random.method_43057() < 0.2F ? 6 : 3;
            chestEntity.method_5447(13, new class_1799(class_1802.field_8827, frameCount));
            if (random.method_43057() < 0.45F)
            {
                // 45% chance of 2 to 4 field_8634 in slot 11.
                chestEntity.method_5447(11, new class_1799(class_1802.field_8634, 2 + random.method_43048(3)));
            }
            if (random.method_43057() < 0.25F)
            {
                // 25% chance of 1 or 2 field_8449 in slot 15.
                chestEntity.method_5447(15, new class_1799(class_1802.field_8449, 1 + random.method_43048(2)));
            }
            // Marks the block entity as changed after the slot writes, so the contents are kept.
            chestEntity.method_5431();
        }

        return GenerationResult.success(origin, 1, "Built a compact stronghold portal chamber.");
    }

    private void placePortalFrame(class_3218 world, class_2338 pos, class_2350 facing)
    {
        // Sets the frame's field_10954 property to facing; each call above passes the direction
        // for its side.
        world.method_8652(pos, class_2246.field_10398.method_9564().method_11657(class_2333.field_10954, facing), 3);
    }

}
