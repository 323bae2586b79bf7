// Plain stand-in for Minecraft's WorldChunk (intermediary class_2818): only its position is used.
package net.minecraft;

public record class_2818(class_1923 method_12004) {
}
