// Plain stand-in for Minecraft's Block (intermediary class_2248): a named block with its default state and its item.
package net.minecraft;

import java.util.List;

public class class_2248 {
    String name = "block";
    private class_2680 defaultState;
    private class_1792 item;

    public class_2680 method_9564() {
        if (defaultState == null) {
            defaultState = new class_2680(this);
        }
        return defaultState;
    }

    /**
     * The block's own item, named like the block.
     */
    public class_1792 method_8389() {
        if (item == null) {
            item = new class_1792();
            item.name = name;
        }
        return item;
    }

    /**
     * The block entity that stands with this block, or null for a plain block.
     */
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return null;
    }

    /**
     * One stack of the block's own item, none for air.
     */
    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos,
                                               class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        return state.method_26215() ? List.of() : List.of(new class_1799(state.method_26204().method_8389(), 1));
    }

    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        System.out.println("Dropped " + stack + " at " + pos);
    }

    @Override
    public String toString() {
        return name;
    }
}
