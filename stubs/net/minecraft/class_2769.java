// Plain stand-in for Minecraft's Property (intermediary class_2769): a named block-state property.
package net.minecraft;

public record class_2769<T>(String name) {
}
