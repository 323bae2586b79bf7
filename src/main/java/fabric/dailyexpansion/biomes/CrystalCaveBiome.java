/*
 * Defines a cave biome whose prepare and feature steps only return success results with fixed
 * messages, while terrain hands the work to TerrainHelper.place with a new CrystalCaveTerrain;
 * feature reports a size of 1 and writes no blocks.
 */
package fabric.dailyexpansion.biomes;

import com.terrainlibrary.api.Biome;
import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.api.TerrainHelper;

import fabric.dailyexpansion.terrain.CrystalCaveTerrain;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class CrystalCaveBiome extends Biome {
    private final TerrainHelper terrainHelper = new TerrainHelper();

    public CrystalCaveBiome(class_1923 location) {
        super(location);
        // Set after super, so it replaces the value Biome gave chunkSize; this biome uses 3, while
        // the others in this package use 4.
        chunkSize = 3;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        return GenerationResult.success(origin, size, "Cooled the stone for crystal growth.");
    }

    @Override
    public GenerationResult terrain(class_3218 world, class_2338 origin, int size) {
        // A new CrystalCaveTerrain instance is built on each call.
        return terrainHelper.place(new CrystalCaveTerrain(), world, origin, size);
    }

    @Override
    public GenerationResult feature(class_3218 world, class_2338 origin) {
        return GenerationResult.success(origin, 1, "Amethyst deposits shimmer inside the cave.");
    }
}
