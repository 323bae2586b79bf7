// Plain stand-in for Minecraft's PersistentStateType (intermediary class_10741): an id, a constructor and a codec.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.function.Function;

/**
 * The constructor and the codec factory are given the world the data belongs to.
 */
public record class_10741<T extends class_18>(String id, Function<class_3218, T> constructor,
                                              Function<class_3218, Codec<T>> codec, class_4284 dataFixType) {
}
