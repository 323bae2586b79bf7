/*
 * Checks two rules that need no world: which mutations ChunkMutation.roll can produce for a given
 * chance and chunk type, and how the codecs treat JSON with missing fields.
 */
package fabric.dailyexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParser;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.class_1923;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;

class ChunkRulesTest {
    private static Set<ChunkMutation> rolls(float chance, ChunkType type) {
        // The fixed seed 42 makes the 500 rolls repeat on every run. The set keeps only distinct
        // results, so the assertions test which mutations can appear, not how often.
        class_5819 random = class_5819.method_43049(42L);
        Set<ChunkMutation> rolled = EnumSet.noneOf(ChunkMutation.class);
        for (int i = 0; i < 500; i++) {
            rolled.add(ChunkMutation.roll(random, chance, type));
        }
        return rolled;
    }

    @Test
    void mutationRollOffersNeutralOnlyToTypesThatSupportItAndNeverEnd() {
        // A chance of 0 never yields a mutation.
        assertEquals(EnumSet.of(ChunkMutation.NONE), rolls(0f, ChunkType.PLAINS));
        assertEquals(EnumSet.of(ChunkMutation.LOOTY, ChunkMutation.NEUTRAL, ChunkMutation.DOUBLE), rolls(1f, ChunkType.PLAINS));
        // A null type is offered the same three mutations as PLAINS. END appears in none of these
        // sets.
        assertEquals(EnumSet.of(ChunkMutation.LOOTY, ChunkMutation.NEUTRAL, ChunkMutation.DOUBLE), rolls(1f, null));
        // NETHER_WASTE is never offered NEUTRAL.
        assertEquals(EnumSet.of(ChunkMutation.LOOTY, ChunkMutation.DOUBLE), rolls(1f, ChunkType.NETHER_WASTE));
    }

    @Test
    void codecsFillInMissingOptionalFieldsAndRequireTheChunkType() {
        // Only expansions is given; every other field must take its default.
        DailyExpansionState state = DailyExpansionState.CODEC.decode(JsonParser.parseString("{\"expansions\": 4}"));
        assertEquals(4, state.expansions());
        assertEquals(0, state.radius());
        assertEquals(-1L, state.lastExpansionDay());
        assertEquals(new class_1923(0, 0), state.centerChunk());
        assertFalse(state.hasCenterChunk() || state.platformBuilt() || state.terrainPrepared());
        assertEquals(0, state.endRingWithoutEnd() + state.strongholdCountRing() + state.strongholdsInRing());

        // The decode fails without a chunk type, even though a valid mutation is present.
        assertThrows(IllegalArgumentException.class, () -> ChunkData.CODEC.decode(JsonParser.parseString("{\"mutation\": \"looty\"}")));
    }
}
