// Small working replacement of the terrain library's ForestBiome: grass with oak trees.
package com.terrainlibrary.builtin.biomes;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class ForestBiome extends HillBiome {
    public ForestBiome(class_1923 location) {
        super(location, "forest");
    }

    /**
     * One column in twenty-five grows an oak: a 4 to 6 block log under a 3x3x2 crown of leaves.
     */
    @Override
    protected void paintColumn(class_3218 world, class_2338 ground, class_2338 surface, class_5819 random) {
        world.method_8501(ground, class_2246.field_10219.method_9564());
        if (random.method_43057() >= 0.04f || !world.method_8320(surface).method_26215()) {
            return;
        }
        int height = 4 + random.method_43048(3);
        class_2338 top = surface.method_10086(height - 1);
        for (class_2338 leaf : class_2338.method_10097(top.method_10069(-1, 0, -1), top.method_10069(1, 1, 1))) {
            world.method_8501(leaf, class_2246.field_10503.method_9564());
        }
        for (int y = 0; y < height; y++) {
            world.method_8501(surface.method_10086(y), class_2246.field_10431.method_9564());
        }
    }
}
