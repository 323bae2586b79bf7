// Plain stand-in for Minecraft's MobEntity (intermediary class_1308): a mob the mod initialises when it spawns it.
package net.minecraft;

public class class_1308 extends class_1297 {
    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /**
     * The stand-in mob has nothing to set up; the entity data is handed back as given.
     */
    public Object method_5943(class_3218 world, class_1266 difficulty, class_3730 reason, Object entityData) {
        return entityData;
    }
}
