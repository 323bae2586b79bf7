// Small working replacement of the terrain library's HillTerrains: a grass-capped dirt hill filling the origin's chunk.
package com.terrainlibrary.builtin.terrains;

import com.terrainlibrary.api.GenerationResult;
import com.terrainlibrary.api.Terrain;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

public class HillTerrains extends Terrain {
    /**
     * Every column of the chunk gets at least one block; the peak, at the centre, is 2 + 2 * size
     * high. The hill stands on the top of the origin's column.
     */
    @Override
    public GenerationResult place(class_3218 world, class_2338 origin, int size) {
        if (size <= 0) {
            return GenerationResult.failure(origin, size, "Hill terrain needs a positive size.");
        }
        class_1923 chunk = new class_1923(origin);
        int baseY = world.method_8624(class_2902.class_2903.field_13202, origin.method_10263(), origin.method_10260());
        int peak = 2 + 2 * size;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                double distance = Math.sqrt((x - 7.5) * (x - 7.5) + (z - 7.5) * (z - 7.5));
                int height = 1 + (int) Math.round((peak - 1) * Math.max(0.0, 1.0 - distance / 11.0));
                for (int y = 0; y < height; y++) {
                    class_2338 pos = new class_2338(chunk.method_8326() + x, baseY + y, chunk.method_8328() + z);
                    world.method_8501(pos, (y == height - 1 ? class_2246.field_10219 : class_2246.field_10566).method_9564());
                }
            }
        }
        return GenerationResult.success(origin, size, "Raised a hill " + peak + " blocks high.");
    }
}
