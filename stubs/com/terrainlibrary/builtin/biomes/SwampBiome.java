// Small working replacement of the terrain library's SwampBiome: grass with pools of water under lily pads.
package com.terrainlibrary.builtin.biomes;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class SwampBiome extends HillBiome {
    public SwampBiome(class_1923 location) {
        super(location, "swamp");
    }

    @Override
    protected void paintColumn(class_3218 world, class_2338 ground, class_2338 surface, class_5819 random) {
        if (random.method_43057() >= 0.3f) {
            world.method_8501(ground, class_2246.field_10219.method_9564());
            return;
        }
        world.method_8501(ground, class_2246.field_10382.method_9564());
        if (random.method_43057() < 0.3f) {
            world.method_8501(surface, class_2246.field_10588.method_9564());
        }
    }
}
