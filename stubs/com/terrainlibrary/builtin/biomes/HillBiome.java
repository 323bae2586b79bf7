// Small working replacement of the terrain library's built-in biomes' common part: a hill whose columns are then
// painted one by one.
package com.terrainlibrary.builtin.biomes;

import com.terrainlibrary.api.Biome;
import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.api.TerrainHelper;
import com.terrainlibrary.builtin.terrains.HillTerrains;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

abstract class HillBiome extends Biome {
    private final TerrainHelper terrainHelper = new TerrainHelper();
    private final String name;

    HillBiome(class_1923 location, String name) {
        super(location);
        this.name = name;
        chunkSize = 4;
    }

    @Override
    public GenerationResult prepare(class_3218 world, class_2338 origin, int size) {
        return GenerationResult.success(origin, size, "Prepared " + name + ".");
    }

    @Override
    public GenerationResult terrain(class_3218 world, class_2338 origin, int size) {
        return terrainHelper.place(new HillTerrains(), world, origin, size);
    }

    /**
     * Paints each column of the origin's chunk whose top block is solid.
     */
    @Override
    public GenerationResult feature(class_3218 world, class_2338 origin) {
        class_5819 random = world.method_8409();
        class_1923 chunk = new class_1923(origin);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13202,
                        new class_2338(chunk.method_8326() + x, world.method_31607(), chunk.method_8328() + z));
                if (!world.method_8320(surface.method_10074()).method_26215()) {
                    paintColumn(world, surface.method_10074(), surface, random);
                }
            }
        }
        return GenerationResult.success(origin, 1, "Decorated " + name + ".");
    }

    protected abstract void paintColumn(class_3218 world, class_2338 ground, class_2338 surface, class_5819 random);
}
