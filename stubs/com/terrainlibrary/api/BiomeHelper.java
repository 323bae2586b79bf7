// Small working replacement of the terrain library's BiomeHelper: runs a biome's prepare, terrain and feature steps.
package com.terrainlibrary.api;

import java.util.List;
import java.util.StringJoiner;
import java.util.function.Supplier;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class BiomeHelper {
    /**
     * Returns the first failed step, else a success that carries the steps' messages.
     */
    public GenerationResult place(Biome biome, class_3218 world, class_2338 origin, int size) {
        List<Supplier<GenerationResult>> steps = List.of(
                () -> biome.prepare(world, origin, size),
                () -> biome.terrain(world, origin, size),
                () -> biome.feature(world, origin));
        StringJoiner messages = new StringJoiner(" ");
        for (Supplier<GenerationResult> step : steps) {
            GenerationResult result = step.get();
            if (!result.success()) {
                return result;
            }
            messages.add(result.message());
        }
        return GenerationResult.success(origin, size, messages.toString());
    }
}
