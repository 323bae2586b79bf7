// Plain stand-in for Minecraft's Entity (intermediary class_1297): a typed entity with a position.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_1299<?> type;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
    }

    /**
     * Yaw and pitch are ignored in this stub; Minecraft's Entity stores them too.
     */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    @Override
    public String toString() {
        return type + " at " + x + " " + y + " " + z;
    }
}
