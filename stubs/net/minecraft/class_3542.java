// Plain stand-in for Minecraft's StringIdentifiable (intermediary class_3542), with its enum codec by id.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.function.Supplier;

public interface class_3542 {
    String method_15434();

    static <E extends Enum<E> & class_3542> Codec<E> method_28140(Supplier<E[]> values) {
        return Codec.STRING.xmap(id -> Arrays.stream(values.get())
                .filter(value -> value.method_15434().equals(id))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown element id: " + id)), class_3542::method_15434);
    }
}
