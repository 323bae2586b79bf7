// Plain stand-in for Minecraft's EndCrystalEntity (intermediary class_1511).
package net.minecraft;

public class class_1511 extends class_1297 {
    public class_1511(class_1299<class_1511> type, class_1937 world) {
        super(type, world);
    }

    public class_1511(class_1937 world, double x, double y, double z) {
        this(class_1299.field_6110, world);
        method_5808(x, y, z, 0.0f, 0.0f);
    }

    /**
     * The stand-in renders nothing, so the bedrock base is neither shown nor hidden.
     */
    public void method_6839(boolean showBottom) {
    }
}
