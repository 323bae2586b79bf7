/*
 * Defines the mutations a chunk can carry, each with a saved id, a display name, a color and a
 * description, and picks one at random. CODEC reads and writes the id returned by method_15434, so
 * renaming an id stops existing saves from decoding to that constant.
 */
package fabric.dailyexpansion;

import com.mojang.serialization.Codec;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3542;
import net.minecraft.class_5819;

/**
 * Optional chunk mutation that modifies the base chunk behavior.
 */
public enum ChunkMutation implements class_3542 {
    NONE("none", "Normal", class_124.field_1080, "No mutation perks."),
    END("end", "End", class_124.field_1076, "Void-touched chunk with End-exclusive behavior."),
    LOOTY("looty", "Looty", class_124.field_1065, "Bonus loot chest based on chunk type."),
    NEUTRAL("neutral", "Neutral", class_124.field_1060, "Extra friendly animals (2-5)."),
    DOUBLE("double", "Double", class_124.field_1063, "Double drops from blocks in this chunk.");

    public static final Codec<ChunkMutation> CODEC = class_3542.method_28140(ChunkMutation::values);

    private final String id;
    private final String displayName;
    private final class_124 color;
    private final String description;

    ChunkMutation(String id, String displayName, class_124 color, String description) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
        this.description = description;
    }

    /**
     * Rolls with no chunk type, which allows all three random mutations.
     */
    public static ChunkMutation roll(class_5819 random, float chance) {
        return roll(random, chance, null);
    }

    /**
     * Returns NONE unless the float draw falls below chance, so with chance 0.25 a draw of 0.3
     * gives NONE. Otherwise it picks one entry by index from LOOTY, NEUTRAL and DOUBLE, leaving
     * out NEUTRAL when the type does not support it. END is never returned here.
     */
    public static ChunkMutation roll(class_5819 random, float chance, ChunkType type) {
        if (random.method_43057() >= chance) {
            return NONE;
        }
        ChunkMutation[] mutations;
        if (type == null || type.supportsNeutralMutation()) {
            mutations = new ChunkMutation[]{LOOTY, NEUTRAL, DOUBLE};
        } else {
            mutations = new ChunkMutation[]{LOOTY, DOUBLE};
        }
        return mutations[random.method_43048(mutations.length)];
    }

    public class_2561 coloredName() {
        return class_2561.method_43470(displayName).method_27692(color);
    }

    public String description() {
        return description;
    }

    public class_124 color() {
        return color;
    }

    @Override
    public String method_15434() {
        return id;
    }
}
