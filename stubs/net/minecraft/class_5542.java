// Plain stand-in for Minecraft's AmethystClusterBlock (intermediary class_5542): only its facing property.
package net.minecraft;

public class class_5542 {
    public static final class_2769<class_2350> field_27087 = new class_2769<>("facing");
}
