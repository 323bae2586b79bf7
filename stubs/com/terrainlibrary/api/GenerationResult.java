// Small working replacement of the terrain library's GenerationResult: success or failure with a message.
package com.terrainlibrary.api;

import net.minecraft.class_2338;

public record GenerationResult(boolean success, class_2338 origin, int size, String message) {
    public static GenerationResult success(class_2338 origin, int size, String message) {
        return new GenerationResult(true, origin, size, message);
    }

    public static GenerationResult failure(class_2338 origin, int size, String message) {
        return new GenerationResult(false, origin, size, message);
    }
}
