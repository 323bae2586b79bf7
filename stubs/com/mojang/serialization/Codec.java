// Small working replacement of DataFixerUpper's Codec, on Gson: encodes a value to a JSON tree and decodes it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Works on Gson's JsonElement directly, and decode throws IllegalArgumentException, where
 * DataFixerUpper's Codec is written against DynamicOps and reports failure in a DataResult.
 */
public interface Codec<A> {
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::new, JsonElement::getAsString);
    Codec<Integer> INT = primitive("int", JsonPrimitive::isNumber, JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Long> LONG = primitive("long", JsonPrimitive::isNumber, JsonPrimitive::new, JsonElement::getAsLong);
    Codec<Boolean> BOOL = primitive("bool", JsonPrimitive::isBoolean, JsonPrimitive::new, JsonElement::getAsBoolean);

    JsonElement encode(A value);

    /**
     * Throws IllegalArgumentException with a message when the JSON does not fit.
     */
    A decode(JsonElement json);

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public JsonElement encode(B value) {
                return self.encode(from.apply(value));
            }

            @Override
            public B decode(JsonElement json) {
                return to.apply(self.decode(json));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, false, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, true, defaultValue);
    }

    /**
     * A JSON object whose keys go through the key codec as JSON strings.
     */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public JsonElement encode(Map<K, V> map) {
                JsonObject object = new JsonObject();
                map.forEach((key, value) -> object.add(keyCodec.encode(key).getAsString(), elementCodec.encode(value)));
                return object;
            }

            @Override
            public Map<K, V> decode(JsonElement json) {
                if (json == null || !json.isJsonObject()) {
                    throw new IllegalArgumentException("Not a map: " + json);
                }
                Map<K, V> map = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    map.put(keyCodec.decode(new JsonPrimitive(entry.getKey())), elementCodec.decode(entry.getValue()));
                }
                return map;
            }
        };
    }

    private static <A> Codec<A> primitive(String kind, java.util.function.Predicate<JsonPrimitive> test,
                                          Function<A, JsonPrimitive> write, Function<JsonElement, A> read) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return write.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                if (json == null || !json.isJsonPrimitive() || !test.test(json.getAsJsonPrimitive())) {
                    throw new IllegalArgumentException("Not a " + kind + ": " + json);
                }
                try {
                    return read.apply(json);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Not a " + kind + ": " + json, e);
                }
            }
        };
    }
}
