/*
 * Checks when sunrise adds a chunk, on one console shared by all three tests, which may run in any
 * order. Each test therefore first moves to a day after any day already expanded or reached, then
 * sets the time and advances one tick.
 */
package fabric.dailyexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SunriseTest {
    @TempDir
    static Path worldDir;
    static Console console;

    @BeforeAll
    static void start() {
        console = new Console(worldDir, 0L);
    }

    /**
     * A day after any day already expanded or reached, so each test starts from a fresh sunrise.
     */
    private static long freshDay() {
        // Time divided by 24000 gives the day now reached; for time 30000 and last expansion day 0
        // that is max(0, 1) + 1 = 2.
        return Math.max(console.state().lastExpansionDay(), console.world().method_8532() / 24000L) + 1;
    }

    private static String tickAt(long time) {
        // The time is set one tick early, so the single tick lands exactly on the given time.
        console.world().setTimeOfDay(time - 1);
        return console.run("tick 1");
    }

    @Test
    void sunriseAddsOneChunkOncePerDayAndTellsThePlayer() {
        long day = freshDay();
        int before = console.state().expansions();

        String output = tickAt(day * 24000L);
        assertEquals(before + 1, console.state().expansions());
        assertEquals(1, Console.count(output, "[Player] Sunrise expands the frontier."));

        output = console.run("tick 1");
        assertEquals(before + 1, console.state().expansions());
        assertEquals(0, Console.count(output, "[Player] Sunrise"));
    }

    @Test
    void manualExpansionLeavesThatDaysSunriseToCome() {
        long day = freshDay();
        int before = console.state().expansions();

        console.world().setTimeOfDay(day * 24000L);
        String output = console.run("expansion", "tick 1");
        assertEquals(before + 2, console.state().expansions());
        assertEquals(1, Console.count(output, "[Player] Sunrise expands the frontier."));
    }

    @Test
    void sunriseWindowEndsAfterTick1000OfTheDay() {
        long day = freshDay();
        int before = console.state().expansions();

        // Tick 1001 of the day is past the window, while tick 1000 of the next day is still inside
        // it.
        tickAt(day * 24000L + 1001);
        assertEquals(before, console.state().expansions());

        tickAt((day + 1) * 24000L + 1000);
        assertEquals(before + 1, console.state().expansions());
        assertEquals(day + 1, console.state().lastExpansionDay());
    }
}
