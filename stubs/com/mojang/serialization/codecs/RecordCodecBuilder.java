// Small working replacement of DataFixerUpper's RecordCodecBuilder: a JSON object codec built from named fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Encoding writes each field's getter value under its name, and decoding reads the fields in group
 * order into an array handed to the constructor function. Only groups of one, two and ten fields
 * exist, where DataFixerUpper offers every count up to sixteen.
 */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encodeInto(O value, JsonObject object) {
        field.encode(getter.apply(value), object);
    }

    private static <O> Codec<O> record(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return new Codec<>() {
            @Override
            public JsonElement encode(O value) {
                JsonObject object = new JsonObject();
                fields.forEach(field -> field.encodeInto(value, object));
                return object;
            }

            @Override
            public O decode(JsonElement json) {
                if (json == null || !json.isJsonObject()) {
                    throw new IllegalArgumentException("Not an object: " + json);
                }
                // The first failing field throws, where DataFixerUpper collects errors in a
                // DataResult.
                return constructor.apply(fields.stream().map(field -> field.field.decode(json.getAsJsonObject())).toArray());
            }
        };
    }

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) {
            return new P1<>(a);
        }

        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(a, b);
        }

        public <A, B, C, D, E, F, G, H, I, J> P10<O, A, B, C, D, E, F, G, H, I, J> group(
                RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f,
                RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i,
                RecordCodecBuilder<O, J> j) {
            return new P10<>(List.of(a, b, c, d, e, f, g, h, i, j));
        }
    }

    public record P1<O, A>(RecordCodecBuilder<O, A> a) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function<A, O> function) {
            return record(List.of(a), values -> function.apply((A) values[0]));
        }
    }

    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> function) {
            return record(List.of(a, b), values -> function.apply((A) values[0], (B) values[1]));
        }
    }

    public record P10<O, A, B, C, D, E, F, G, H, I, J>(List<RecordCodecBuilder<O, ?>> fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function10<A, B, C, D, E, F, G, H, I, J, O> function) {
            return record(fields, v -> function.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4],
                    (F) v[5], (G) v[6], (H) v[7], (I) v[8], (J) v[9]));
        }
    }

    @FunctionalInterface
    public interface Function10<A, B, C, D, E, F, G, H, I, J, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j);
    }
}
