// Small working replacement of the terrain library's Terrain: shapes the ground around an origin.
package com.terrainlibrary.api;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public abstract class Terrain {
    public abstract GenerationResult place(class_3218 world, class_2338 origin, int size);
}
