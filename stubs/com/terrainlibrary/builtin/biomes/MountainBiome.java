// Small working replacement of the terrain library's MountainBiome: bare stone with stone outcrops.
package com.terrainlibrary.builtin.biomes;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class MountainBiome extends HillBiome {
    public MountainBiome(class_1923 location) {
        super(location, "mountain");
    }

    @Override
    protected void paintColumn(class_3218 world, class_2338 ground, class_2338 surface, class_5819 random) {
        world.method_8501(ground, class_2246.field_10340.method_9564());
        if (random.method_43057() < 0.2f) {
            world.method_8501(surface, class_2246.field_10340.method_9564());
        }
    }
}
