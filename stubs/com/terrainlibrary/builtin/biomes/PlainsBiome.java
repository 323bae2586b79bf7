// Small working replacement of the terrain library's PlainsBiome: grass with tall grass and a few flowers.
package com.terrainlibrary.builtin.biomes;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class PlainsBiome extends HillBiome {
    public PlainsBiome(class_1923 location) {
        super(location, "plains");
    }

    @Override
    protected void paintColumn(class_3218 world, class_2338 ground, class_2338 surface, class_5819 random) {
        world.method_8501(ground, class_2246.field_10219.method_9564());
        float roll = random.method_43057();
        if (roll < 0.2f) {
            world.method_8501(surface, class_2246.field_10479.method_9564());
        } else if (roll < 0.25f) {
            world.method_8501(surface, (random.method_43056() ? class_2246.field_10182 : class_2246.field_10449).method_9564());
        }
    }
}
