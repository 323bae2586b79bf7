// Plain stand-in for Minecraft's MutableText (intermediary class_5250): a string, a colour and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String string;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String string) {
        this.string = string;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(string);
        copy.formatting = formatting;
        copy.siblings.addAll(siblings);
        return copy;
    }

    /**
     * Minecraft's toString is a debug form with the content, siblings and style, not this plain
     * string.
     */
    @Override
    public String toString() {
        StringBuilder plain = new StringBuilder(string);
        siblings.forEach(plain::append);
        return plain.toString();
    }
}
