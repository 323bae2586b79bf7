// Plain stand-in for Minecraft's Item (intermediary class_1792): a named item.
package net.minecraft;

public class class_1792 {
    String name = "item";

    @Override
    public String toString() {
        return name;
    }
}
