/*
 * Wraps a test server so tests can send console lines and read back what they printed. run
 * replaces System.out with a buffer while its lines execute and restores it in a finally block, so
 * a line that throws still gives the stream back. world, state and data read the saved data of the
 * world the server returns.
 */
package fabric.dailyexpansion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.class_1923;
import net.minecraft.class_3218;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the stand-in console on a world folder and runs console lines, handing back what they print.
 */
final class Console {
    static {
        // Keeps the mod's info log out of the test output; warnings still show.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
    }

    final MinecraftServer server;

    Console(Path worldDir, long seed) {
        try {
            server = Main.start(worldDir, seed);
        } catch (IOException e) {
            // The constructor declares no checked exception, so a start failure surfaces as an
            // unchecked one.
            throw new UncheckedIOException(e);
        }
    }

    String run(String... lines) {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush on each println makes every printed line reach the buffer before it is read.
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                Main.run(server, line);
            }
        } finally {
            System.setOut(original);
        }
        // All lines' output comes back as one string, in order.
        return buffer.toString(StandardCharsets.UTF_8);
    }

    void stop() {
        Main.stop(server);
    }

    class_3218 world() {
        return server.method_30002();
    }

    DailyExpansionState state() {
        return DailyExpansionState.get(world());
    }

    ChunkData data(int x, int z) {
        // Tests treat a null result as a chunk that has not been generated yet.
        return ChunkMutationState.get(world()).getChunkData(new class_1923(x, z));
    }

    /**
     * Counts whole lines that begin with prefix; a match in the middle of a line does not count.
     */
    static long count(String output, String prefix) {
        return output.lines().filter(line -> line.startsWith(prefix)).count();
    }
}
