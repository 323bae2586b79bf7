// Plain stand-in for Minecraft's ChunkPos (intermediary class_1923): a chunk's x and z.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_1923 {
    public static final class_1923 field_35107 = new class_1923(0, 0);
    /**
     * Stored as the packed long of method_8331.
     */
    public static final Codec<class_1923> field_54241 = Codec.LONG.xmap(
            packed -> new class_1923((int) packed.longValue(), (int) (packed >>> 32)),
            pos -> method_8331(pos.field_9181, pos.field_9180));

    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public static long method_8331(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    public int method_8326() {
        return field_9181 << 4;
    }

    public int method_8328() {
        return field_9180 << 4;
    }

    public int method_33940() {
        return method_8326() + 8;
    }

    public int method_33942() {
        return method_8328() + 8;
    }

    public class_2338 method_33943(int y) {
        return new class_2338(method_33940(), y, method_33942());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_1923 pos && pos.field_9181 == field_9181 && pos.field_9180 == field_9180;
    }

    @Override
    public int hashCode() {
        // This hashes the packed long, whereas Minecraft's ChunkPos mixes x and z with its own
        // formula, so iteration order in hash sets can differ.
        return Long.hashCode(method_8331(field_9181, field_9180));
    }

    @Override
    public String toString() {
        return "[" + field_9181 + ", " + field_9180 + "]";
    }
}
