// Plain stand-in for Minecraft's World (intermediary class_1937): the world keys; class_3218 holds the rest.
package net.minecraft;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(new class_2960("minecraft", "overworld"));
    public static final class_5321<class_1937> field_25180 = new class_5321<>(new class_2960("minecraft", "the_nether"));

    /**
     * Every stand-in world is a server world.
     */
    public final boolean field_9236 = false;
}
