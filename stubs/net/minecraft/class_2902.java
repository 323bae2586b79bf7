// Plain stand-in for Minecraft's Heightmap (intermediary class_2902): only its Type (class_2903) is used.
package net.minecraft;

public class class_2902 {
    /**
     * Both types give one above the highest non-air block of the column.
     */
    public enum class_2903 {
        field_13202, field_13203
    }
}
