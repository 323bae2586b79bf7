// Helper of the plain Minecraft stand-in: names each public static field's value after the field, as the console prints it.
package net.minecraft;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BiConsumer;

final class FieldNames {
    private FieldNames() {
    }

    static <T> void apply(Class<?> holder, Class<T> type, BiConsumer<T, String> namer) {
        for (Field field : holder.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && type.isAssignableFrom(field.getType())) {
                try {
                    namer.accept(type.cast(field.get(null)), field.getName());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
