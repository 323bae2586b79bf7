// Plain stand-in for Minecraft's MinecraftServer: the world folder, the overworld and the nether, the players and the
// command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Path worldDirectory;

    /**
     * The overworld keeps its saved data in <worldDir>/data, the nether in <worldDir>/DIM-1/data.
     */
    public MinecraftServer(Path worldDirectory, long seed) {
        this.worldDirectory = worldDirectory;
        // Only the overworld and the nether exist here, while Minecraft also loads the End, so
        // code that walks the worlds sees two, not three.
        worlds.put(class_1937.field_25179, new class_3218(class_1937.field_25179, seed, worldDirectory.resolve("data")));
        worlds.put(class_1937.field_25180, new class_3218(class_1937.field_25180, seed, worldDirectory.resolve("DIM-1").resolve("data")));
    }

    public Path getWorldDirectory() {
        return worldDirectory;
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public Collection<class_3218> getWorlds() {
        return worlds.values();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }
}
