// Plain stand-in for Minecraft's Formatting (intermediary class_124): the six colours the mod names.
package net.minecraft;

public enum class_124 {
    field_1060, field_1063, field_1065, field_1068, field_1076, field_1080
}
