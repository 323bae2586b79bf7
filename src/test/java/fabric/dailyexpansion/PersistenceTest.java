package fabric.dailyexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
    @TempDir
    Path worldDir;

    @Test
    void savedDataAndTimeSurviveARestartAndHandWrittenKeysAreRead() throws IOException {
        Path chunkFile = worldDir.resolve("data").resolve("dailyexpansion_chunk_mutations.json");
        Files.createDirectories(chunkFile.getParent());
        Files.writeString(chunkFile, """
                {"chunks": {
                  "4,5": {"type": "desert", "mutation": "double"},
                  " 3, -7 ": {"type": "jungle"},
                  "%d": {"type": "badlands", "mutation": "looty"},
                  "1,2,3": {"type": "plains"}, ",5": {"type": "plains"}, "5,": {"type": "plains"}, "abc": {"type": "plains"}
                }}""".formatted(class_1923.method_8331(-2, 6)));

        Console first = new Console(worldDir, 0L);
        assertEquals(new ChunkData(ChunkType.DESERT, ChunkMutation.DOUBLE), first.data(4, 5));
        assertEquals(new ChunkData(ChunkType.JUNGLE, ChunkMutation.NONE), first.data(3, -7));
        assertEquals(new ChunkData(ChunkType.BADLANDS, ChunkMutation.LOOTY), first.data(-2, 6));
        // Sunrise chunks on days 0 and 1, then one by command: three chunks, day 1 expanded.
        first.run("tick 1", "tick 24000", "expansion");
        first.stop();
        // Saved back: the three good keys, the starter chunk and the three new chunks; the bad keys are gone.
        assertEquals(7, JsonParser.parseString(Files.readString(chunkFile)).getAsJsonObject().getAsJsonObject("chunks").size());

        // The first start's listeners stay registered, but the controller keeps its progress in the world's
        // saved data and each start step is guarded, so they change nothing asserted below.
        Console second = new Console(worldDir, 0L);
        assertEquals(3, second.state().expansions());
        assertEquals(48.0, second.world().method_8621().method_11965());
        for (int[] chunk : new int[][] {{0, -1}, {1, -1}, {1, 0}, {4, 5}, {3, -7}, {-2, 6}}) {
            assertNotNull(second.data(chunk[0], chunk[1]));
            assertEquals(first.data(chunk[0], chunk[1]), second.data(chunk[0], chunk[1]));
        }

        // The world's time came back too: day 1 is done, and day 2's sunrise adds the next chunk on the spiral.
        second.run("tick 1");
        assertEquals(3, second.state().expansions());
        second.run("tick 24000");
        assertEquals(4, second.state().expansions());
        assertNotNull(second.data(1, 1));
    }
}
