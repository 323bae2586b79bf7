/*
 * Holds a world's saved expansion progress: radius, last expansion day, center chunk, progress
 * flags and several counters. CODEC reads and writes these values and fills each missing field
 * with a default. TYPE ties that codec and a no-argument factory to one storage key, and get looks
 * the state up for a world through that type. Each setter stores a new value and calls method_80
 * only when the value actually changes. The exception is setCenterChunk, which always calls
 * method_80 and also sets hasCenterChunk.
 */
package fabric.dailyexpansion;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_4284;

public class DailyExpansionState extends class_18 {
    private static final String STORAGE_KEY = "dailyexpansion_state";

    /**
     * Each optionalFieldOf default matches the matching field initializer below, so a state read
     * from data with no fields equals one built new. For example, data holding only radius 5
     * decodes to radius 5, last_day -1, has_center false and every count 0.
     */
    public static final Codec<DailyExpansionState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("radius", 0).forGetter(DailyExpansionState::radius),
            Codec.LONG.optionalFieldOf("last_day", -1L).forGetter(DailyExpansionState::lastExpansionDay),
            class_1923.field_54241.optionalFieldOf("center_chunk", class_1923.field_35107).forGetter(DailyExpansionState::centerChunk),
            Codec.BOOL.optionalFieldOf("has_center", false).forGetter(DailyExpansionState::hasCenterChunk),
            Codec.BOOL.optionalFieldOf("platform_built", false).forGetter(DailyExpansionState::platformBuilt),
            Codec.BOOL.optionalFieldOf("terrain_prepared", false).forGetter(DailyExpansionState::terrainPrepared),
            Codec.INT.optionalFieldOf("expansions", 0).forGetter(DailyExpansionState::expansions),
            Codec.INT.optionalFieldOf("end_ring_without_end", 0).forGetter(DailyExpansionState::endRingWithoutEnd),
            Codec.INT.optionalFieldOf("stronghold_count_ring", 0).forGetter(DailyExpansionState::strongholdCountRing),
            Codec.INT.optionalFieldOf("strongholds_in_ring", 0).forGetter(DailyExpansionState::strongholdsInRing)
    ).apply(instance, DailyExpansionState::new));

    /**
     * The first function supplies a fresh state when none is stored, and the second supplies CODEC
     * for reading and writing. Both ignore their context argument.
     */
    public static final class_10741<DailyExpansionState> TYPE = new class_10741<>(
            STORAGE_KEY,
            ctx -> new DailyExpansionState(),
            ctx -> CODEC,
            class_4284.field_19212
    );

    private int radius;
    private long lastExpansionDay = -1L;
    private class_1923 centerChunk = class_1923.field_35107;
    /**
     * centerChunk always holds a chunk value, even before one is assigned. This flag is what tells
     * an assigned center from the default. Only setCenterChunk sets it, and nothing here clears
     * it.
     */
    private boolean hasCenterChunk;
    private boolean platformBuilt;
    private boolean terrainPrepared;
    private int expansions;
    private int endRingWithoutEnd;
    private int strongholdCountRing;
    private int strongholdsInRing;

    public static DailyExpansionState get(class_3218 world) {
        class_26 manager = world.method_17983();
        return manager.method_17924(TYPE);
    }

    private DailyExpansionState() {
    }

    /**
     * The parameter order must match the field order in the CODEC group, because apply passes the
     * decoded values positionally. Reordering either one could silently swap same-typed values,
     * such as the three booleans or the last three ints.
     */
    private DailyExpansionState(int radius, long lastExpansionDay, class_1923 centerChunk, boolean hasCenterChunk,
                                boolean platformBuilt, boolean terrainPrepared, int expansions,
                                int endRingWithoutEnd, int strongholdCountRing, int strongholdsInRing) {
        this.radius = radius;
        this.lastExpansionDay = lastExpansionDay;
        this.centerChunk = centerChunk;
        this.hasCenterChunk = hasCenterChunk;
        this.platformBuilt = platformBuilt;
        this.terrainPrepared = terrainPrepared;
        this.expansions = expansions;
        this.endRingWithoutEnd = endRingWithoutEnd;
        this.strongholdCountRing = strongholdCountRing;
        this.strongholdsInRing = strongholdsInRing;
    }

    public int radius() {
        return radius;
    }

    public void setRadius(int radius) {
        // The equality guard means setting the current value again does not call method_80.
        if (this.radius != radius) {
            this.radius = radius;
            this.method_80();
        }
    }

    public long lastExpansionDay() {
        return lastExpansionDay;
    }

    public void setLastExpansionDay(long lastExpansionDay) {
        if (this.lastExpansionDay != lastExpansionDay) {
            this.lastExpansionDay = lastExpansionDay;
            this.method_80();
        }
    }

    public class_1923 centerChunk() {
        return centerChunk;
    }

    public void setCenterChunk(class_1923 centerChunk) {
        // Unlike the other setters, this one has no equality check, so passing the current chunk
        // still calls method_80 and sets hasCenterChunk.
        this.centerChunk = centerChunk;
        this.hasCenterChunk = true;
        this.method_80();
    }

    public boolean hasCenterChunk() {
        return hasCenterChunk;
    }

    public boolean platformBuilt() {
        return platformBuilt;
    }

    public void setPlatformBuilt(boolean platformBuilt) {
        if (this.platformBuilt != platformBuilt) {
            this.platformBuilt = platformBuilt;
            this.method_80();
        }
    }

    public boolean terrainPrepared() {
        return terrainPrepared;
    }

    public void setTerrainPrepared(boolean terrainPrepared) {
        if (this.terrainPrepared != terrainPrepared) {
            this.terrainPrepared = terrainPrepared;
            this.method_80();
        }
    }

    public int expansions() {
        return expansions;
    }

    public void setExpansions(int expansions) {
        if (this.expansions != expansions) {
            this.expansions = expansions;
            this.method_80();
        }
    }

    public int endRingWithoutEnd() {
        return endRingWithoutEnd;
    }

    public void setEndRingWithoutEnd(int endRingWithoutEnd) {
        if (this.endRingWithoutEnd != endRingWithoutEnd) {
            this.endRingWithoutEnd = endRingWithoutEnd;
            this.method_80();
        }
    }

    public int strongholdCountRing() {
        return strongholdCountRing;
    }

    public void setStrongholdCountRing(int strongholdCountRing) {
        if (this.strongholdCountRing != strongholdCountRing) {
            this.strongholdCountRing = strongholdCountRing;
            this.method_80();
        }
    }

    public int strongholdsInRing() {
        return strongholdsInRing;
    }

    public void setStrongholdsInRing(int strongholdsInRing) {
        if (this.strongholdsInRing != strongholdsInRing) {
            this.strongholdsInRing = strongholdsInRing;
            this.method_80();
        }
    }
}
