// Plain stand-in for Minecraft's Direction (intermediary class_2350), with its Type (class_2353) and Axis (class_2351).
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    field_11033(0, -1, 0),
    field_11036(0, 1, 0),
    field_11043(0, 0, -1),
    field_11035(0, 0, 1),
    field_11039(-1, 0, 0),
    field_11034(1, 0, 0);

    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    class_2350(int offsetX, int offsetY, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public int method_10148() {
        return offsetX;
    }

    public int method_10164() {
        return offsetY;
    }

    public int method_10165() {
        return offsetZ;
    }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    public enum class_2353 implements Iterable<class_2350> {
        /**
         * Only the horizontal type is present here, while Minecraft's enum also has a vertical
         * one.
         */
        field_11062;

        private static final List<class_2350> HORIZONTAL = List.of(field_11043, field_11034, field_11035, field_11039);

        public class_2350 method_10183(class_5819 random) {
            return HORIZONTAL.get(random.method_43048(HORIZONTAL.size()));
        }

        @Override
        public Iterator<class_2350> iterator() {
            return HORIZONTAL.iterator();
        }
    }

    public enum class_2351 {
        field_11048, field_11052, field_11051
    }
}
