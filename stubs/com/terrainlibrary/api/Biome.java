// Small working replacement of the terrain library's Biome: three generation steps for a chunk location.
package com.terrainlibrary.api;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public abstract class Biome {
    protected final class_1923 location;
    /**
     * The size this biome asks for; callers decide what they pass.
     */
    public int chunkSize = 1;

    protected Biome(class_1923 location) {
        this.location = location;
    }

    public abstract GenerationResult prepare(class_3218 world, class_2338 origin, int size);

    public abstract GenerationResult terrain(class_3218 world, class_2338 origin, int size);

    public abstract GenerationResult feature(class_3218 world, class_2338 origin);
}
