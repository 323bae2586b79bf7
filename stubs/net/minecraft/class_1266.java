// Plain stand-in for Minecraft's LocalDifficulty (intermediary class_1266): taken at a time of day.
package net.minecraft;

public record class_1266(long timeOfDay) {
}
