// Plain stand-in for Minecraft's MobEntity (intermediary class_1308): an entity that is initialised when it spawns.
package net.minecraft;

public class class_1308 extends class_1297 {
    private class_3730 spawnReason;

    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Records the spawn reason; the entity data is handed back as given.
     */
    public Object method_5943(class_3218 world, class_1266 difficulty, class_3730 reason, Object entityData) {
        this.spawnReason = reason;
        return entityData;
    }
}
