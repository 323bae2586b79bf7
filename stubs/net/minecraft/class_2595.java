// Plain stand-in for Minecraft's ChestBlockEntity (intermediary class_2595): 27 slots of item stacks.
package net.minecraft;

public class class_2595 extends class_2586 {
    private final class_1799[] slots = new class_1799[27];

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }

    /**
     * The stand-in keeps blocks in memory only, so there is nothing to flag for saving.
     */
    public void method_5431() {
    }
}
