// Plain stand-in for Minecraft's EntityType (intermediary class_1299): every type the mod names, each making its entity.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1511> field_6110 = new class_1299<>(class_1511::new);
    /**
     * Every type except the end crystal makes a plain class_1308 here, unlike Minecraft, where
     * mobs have their own entity classes.
     */
    public static final class_1299<class_1308> field_6042 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6055 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6081 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6085 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6091 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6093 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6104 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6108 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6113 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6115 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6132 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6139 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6140 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_6143 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_17943 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_20346 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_30052 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_37419 = new class_1299<>(class_1308::new);
    public static final class_1299<class_1308> field_40116 = new class_1299<>(class_1308::new);

    static {
        FieldNames.apply(class_1299.class, class_1299.class, (type, name) -> type.name = name);
    }

    private final BiFunction<class_1299<T>, class_1937, T> factory;
    private String name = "entity";

    private class_1299(BiFunction<class_1299<T>, class_1937, T> factory) {
        this.factory = factory;
    }

    /**
     * This always makes an entity; Minecraft's create can return null, as it does for a type whose
     * feature is disabled.
     */
    public T method_5883(class_1937 world, class_3730 reason) {
        return factory.apply(this, world);
    }

    @Override
    public String toString() {
        return name;
    }
}
