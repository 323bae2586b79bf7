// Plain stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a player in a server world.
package net.minecraft;

public class class_3222 extends class_1657 {
    private final class_3218 world;

    public class_3222(class_3218 world, String name) {
        super(world, name);
        this.world = world;
    }

    public class_3218 method_51469() {
        return world;
    }
}
