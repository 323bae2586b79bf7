// Plain stand-in for Minecraft's RegistryKey (intermediary class_5321): a key named by an identifier.
package net.minecraft;

public record class_5321<T>(class_2960 method_29177) {
}
