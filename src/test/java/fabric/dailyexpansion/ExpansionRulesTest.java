/*
 * Grows one world through ordered tests, each continuing from the expansion count the test before
 * it left. They check the ring walk order, the border width and the rules for end, deep dark,
 * nether and stronghold chunks. expandTo tops the world up to an absolute count, so asking for a
 * count already passed does nothing. Several tests set state counters directly to force a case.
 */
package fabric.dailyexpansion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * One world grown ring by ring, so the tests run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ExpansionRulesTest {
    /**
     * With seed 0, ring 3's deep dark chunk is its twelfth, (1, 3).
     */
    private static final int RING_3_DEEP_DARK_INDEX = 24 + 11;

    @TempDir
    static Path worldDir;
    static Console console;

    @BeforeAll
    static void start() {
        console = new Console(worldDir, 0L);
    }

    private static void expandTo(int expansions) {
        // Only the shortfall runs; a zero or negative gap runs nothing, so the world never
        // shrinks.
        int missing = expansions - console.state().expansions();
        if (missing > 0) {
            console.run("expansion " + missing);
        }
    }

    private static double border() {
        return console.world().method_8621().method_11965();
    }

    @Test
    @Order(1)
    void ringOneIsWalkedClockwiseFromNorthThenRingTwoOpens() {
        // The walk starts due north and goes clockwise, ending at the north-west corner.
        int[][] ringOne = {{0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}};
        for (int[] chunk : ringOne) {
            assertNull(console.data(chunk[0], chunk[1]));
            console.run("expansion");
            assertNotNull(console.data(chunk[0], chunk[1]));
        }
        assertEquals(1, console.state().radius());
        // 48 is 3 chunks of 16 blocks across, for radius 1; radius 2 below gives 5 × 16 = 80.
        assertEquals(48.0, border());

        // The ninth expansion opens ring 2 at its north chunk.
        console.run("expansion");
        assertNotNull(console.data(0, -2));
        assertEquals(2, console.state().radius());
        assertEquals(80.0, border());
    }

    @Test
    @Order(2)
    void endRingForcesAnEndChunkAfterEightMissesButTheDeepDarkSlotComesFirst() {
        // Rings 1 and 2 hold 24 chunks, so the next one is ring 3's first, (0, -3).
        expandTo(24);
        // Setting the miss counter to 8 forces the next chunk to be an end chunk.
        console.state().setEndRingWithoutEnd(8);
        console.run("expansion");
        assertEquals(new ChunkData(ChunkType.END_CHORUS, ChunkMutation.END), console.data(0, -3));
        assertEquals(0, console.state().endRingWithoutEnd());

        // The deep dark slot wins over the guarantee and counts as a miss; the chunk after it, (0, 3), is forced.
        expandTo(RING_3_DEEP_DARK_INDEX);
        console.state().setEndRingWithoutEnd(8);
        console.run("expansion", "expansion");
        // The deep dark slot always brings the LOOTY mutation here.
        assertEquals(new ChunkData(ChunkType.DEEP_DARK, ChunkMutation.LOOTY), console.data(1, 3));
        assertEquals(new ChunkData(ChunkType.END_CHORUS, ChunkMutation.END), console.data(0, 3));
        assertEquals(0, console.state().endRingWithoutEnd());
    }

    @Test
    @Order(3)
    void ringsOneToFourFollowTheRingRules() {
        // 80 is 8 + 16 + 24 + 32, the first four rings in full; 144 is 9 chunks of 16 blocks.
        expandTo(80);
        assertEquals(4, console.state().radius());
        assertEquals(144.0, border());

        int[] chunks = new int[5];
        int[] deepDark = new int[5];
        int[] end = new int[5];
        int[] nether = new int[5];
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                ChunkData data = console.data(x, z);
                // The ring is the larger of the two distances from the centre, so (3, -1) is in
                // ring 3.
                int ring = Math.max(Math.abs(x), Math.abs(z));
                if (ring == 0 || data == null) {
                    continue;
                }
                chunks[ring]++;
                deepDark[ring] += data.type() == ChunkType.DEEP_DARK ? 1 : 0;
                end[ring] += Set.of(ChunkType.END_CHORUS, ChunkType.END_CRYSTAL, ChunkType.STRONGHOLD).contains(data.type()) ? 1 : 0;
                nether[ring] += Set.of(ChunkType.NETHER_WASTE, ChunkType.NETHER_SOUL_SAND_VALLEY).contains(data.type()) ? 1 : 0;
            }
        }
        // Each ring r holds 8r chunks.
        assertArrayEquals(new int[] {0, 8, 16, 24, 32}, chunks);
        // Rings 1 and 2 have no deep dark chunk; rings 3 and 4 have exactly one each.
        assertArrayEquals(new int[] {0, 0, 0, 1, 1}, deepDark);
        assertEquals(0, end[1] + end[2] + end[4]);
        assertEquals(0, nether[1] + nether[3]);
        assertTrue(nether[2] > 0 && nether[4] > 0);
    }

    @Test
    @Order(4)
    void strongholdCountResetsOnEnteringANewRing() {
        expandTo(80);
        console.state().setStrongholdCountRing(4);
        console.state().setStrongholdsInRing(2);
        // At 80 expansions ring 4 is full, so this expansion opens ring 5; the stronghold ring
        // follows it and the per-ring count restarts at 0.
        console.run("expansion");
        assertEquals(5, console.state().strongholdCountRing());
        assertEquals(0, console.state().strongholdsInRing());
    }
}
