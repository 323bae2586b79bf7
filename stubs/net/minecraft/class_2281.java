// Plain stand-in for Minecraft's ChestBlock (intermediary class_2281): its facing, and a chest block entity while it stands.
package net.minecraft;

public class class_2281 extends class_2248 {
    public static final class_2769<class_2350> field_10768 = new class_2769<>("facing");

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2595();
    }
}
