// Small working replacement of the terrain library's TerrainHelper: places a terrain.
package com.terrainlibrary.api;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class TerrainHelper {
    public GenerationResult place(Terrain terrain, class_3218 world, class_2338 origin, int size) {
        return terrain.place(world, origin, size);
    }
}
