// Small working replacement of DataFixerUpper's MapCodec: one named field of a record, required or with a default.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/**
 * Only one named JSON field, unlike DataFixerUpper's general MapCodec; a missing key gives the
 * default if optional, else throws.
 */
public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final boolean optional;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, boolean optional, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.optional = optional;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public A decode(JsonObject object) {
        if (!object.has(name)) {
            if (optional) {
                return defaultValue;
            }
            throw new IllegalArgumentException("No key " + name + " in " + object);
        }
        return codec.decode(object.get(name));
    }

    public void encode(A value, JsonObject object) {
        object.add(name, codec.encode(value));
    }
}
