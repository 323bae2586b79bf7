/*
 * Runs the expansion and chunkview commands through one Console shared by every test in the class,
 * checking both the printed lines and the saved state. As the refusals show, a line that starts
 * with a slash runs as the player and a bare line runs as the console.
 */
package fabric.dailyexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    /**
     * The prefix that every chunk view line starts with.
     */
    private static final String VIEW = "[Player] You are currently in ";

    @TempDir
    static Path worldDir;
    static Console console;

    @BeforeAll
    static void start() {
        console = new Console(worldDir, 0L);
        // No sunrise expansion may come with the ticks below: only the command expands here.
        console.state().setLastExpansionDay(Long.MAX_VALUE);
    }

    @Test
    void expansionAddsTheChunksAskedForAndRefusesZeroAndPlayers() {
        String output = console.run("expansion 3");
        assertEquals(1, Console.count(output, "Expanded 3 chunks."));
        // Each of the three chunks prints its own frontier line, and all three fall in ring 1.
        assertEquals(3, Console.count(output, "[Player] A surge pushes the frontier to ring 1."));
        assertEquals(3, console.state().expansions());

        // Zero is refused by the argument's lower bound before any expansion, so the count stays
        // at 3.
        assertEquals(List.of("Integer must not be less than 1, found 0"), console.run("expansion 0").lines().toList());
        assertEquals(3, console.state().expansions());

        // The player is no operator.
        assertEquals(List.of("[Player] Unknown command: expansion"), console.run("/expansion").lines().toList());
        assertEquals(3, console.state().expansions());
    }

    @Test
    void chunkViewTellsPlayersTheirChunkAndRefusesTheConsole() {
        // Chunk (5, 5) covers blocks 80 to 95 on both axes, so a teleport to 85, 85 lands inside
        // it.
        ChunkMutationState.get(console.world()).setChunkData(new class_1923(5, 5), new ChunkData(ChunkType.JUNGLE, ChunkMutation.DOUBLE));
        String output = console.run("tp 85 97 85", "/chunkview");
        assertEquals(List.of(VIEW + "Double Jungle", "[Player] Double: Double drops from blocks in this chunk."), output.lines().toList());

        assertEquals(List.of("Only players can use /chunkview."), console.run("chunkview").lines().toList());
    }

    @Test
    void autoChunkViewShowsEachChunkChangeUntilToggledOff() {
        String output = console.run("tp 8 97 8", "/chunkview auto", "tick 1");
        assertEquals(1, Console.count(output, "[Player] Chunk view auto enabled."));
        // One tick after enabling auto mode prints a single view, for the chunk the player stands
        // in.
        assertEquals(1, Console.count(output, VIEW));

        output = console.run("tp 40 97 8", "tick 1", "tick 1");
        // Moving from block x 8 to x 40 goes from chunk 0 to chunk 2. The second tick, with no
        // further move, prints nothing, so only one view appears.
        assertEquals(1, Console.count(output, VIEW));

        output = console.run("/chunkview auto", "tp 8 97 40", "tick 1");
        assertEquals(1, Console.count(output, "[Player] Chunk view auto disabled."));
        // Once auto mode is turned off, a move to another chunk prints no view.
        assertEquals(0, Console.count(output, VIEW));
    }
}
