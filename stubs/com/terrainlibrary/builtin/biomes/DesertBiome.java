// Small working replacement of the terrain library's DesertBiome: sand with cacti.
package com.terrainlibrary.builtin.biomes;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class DesertBiome extends HillBiome {
    public DesertBiome(class_1923 location) {
        super(location, "desert");
    }

    /**
     * One column in thirty grows a cactus 1 to 3 blocks tall.
     */
    @Override
    protected void paintColumn(class_3218 world, class_2338 ground, class_2338 surface, class_5819 random) {
        world.method_8501(ground, class_2246.field_10102.method_9564());
        if (random.method_43057() < 0.033f) {
            int height = 1 + random.method_43048(3);
            for (int y = 0; y < height; y++) {
                world.method_8501(surface.method_10086(y), class_2246.field_10029.method_9564());
            }
        }
    }
}
