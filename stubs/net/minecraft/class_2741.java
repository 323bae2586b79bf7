// Plain stand-in for Minecraft's Properties (intermediary class_2741): the facing and axis properties.
package net.minecraft;

public class class_2741 {
    public static final class_2769<class_2350> field_12525 = new class_2769<>("facing");
    public static final class_2769<class_2350.class_2351> field_12496 = new class_2769<>("axis");
}
