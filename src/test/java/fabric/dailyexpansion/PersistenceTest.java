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
    void savedDataSurvivesARestartAndHandWrittenKeysAreRead() throws IOException {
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
        first.run("/expansion 3");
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

        second.run("/expansion");
        assertEquals(4, second.state().expansions());
        assertNotNull(second.data(1, 1));
    }
}
