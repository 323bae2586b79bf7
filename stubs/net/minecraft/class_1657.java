// Plain stand-in for Minecraft's PlayerEntity (intermediary class_1657): a named player who gets chat lines.
package net.minecraft;

public class class_1657 extends class_1297 {
    private final String name;
    private boolean creative;

    public class_1657(class_1937 world, String name) {
        super(null, world);
        this.name = name;
    }

    public boolean method_68878() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /**
     * The stand-in player holds nothing in hand.
     */
    public class_1799 method_6047() {
        return new class_1799(null, 0);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public String toString() {
        return name;
    }
}
