// Plain stand-in for the dedicated server's console: loads the mod from fabric.mod.json, fires the host's events
// and reads one command a line from standard input. Usage: net.minecraft.server.Main [worldDir] [seed]
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2784;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class Main {
    /**
     * The console's own file beside data/: each world's time, by the world's key.
     */
    private static final String TIME_FILE = "time.json";

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        MinecraftServer server = start(Path.of(args.length > 0 ? args[0] : "world"), args.length > 1 ? Long.parseLong(args[1]) : 0L);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null && run(server, line.trim())) {
            // Each line has run.
        }
        stop(server);
    }

    /**
     * Makes the server and sets each world's time saved by the last stop, calls each main entrypoint of
     * fabric.mod.json, fires command registration, LOAD for each world and SERVER_STARTED, then lets the
     * survival player Player join at the spawn.
     */
    public static MinecraftServer start(Path worldDirectory, long seed) throws IOException {
        MinecraftServer server = new MinecraftServer(worldDirectory, seed);
        Path timeFile = worldDirectory.resolve(TIME_FILE);
        if (Files.exists(timeFile)) {
            JsonObject times = JsonParser.parseString(Files.readString(timeFile)).getAsJsonObject();
            for (class_3218 world : server.getWorlds()) {
                JsonElement time = times.get(world.method_27983().method_29177().toString());
                if (time != null) {
                    world.setTimeOfDay(time.getAsLong());
                }
            }
        }
        for (URL modJson : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStream in = modJson.openStream()) {
                JsonElement entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints != null && entrypoints.getAsJsonObject().has("main")) {
                    for (JsonElement entrypoint : entrypoints.getAsJsonObject().getAsJsonArray("main")) {
                        // Each value is loaded as a plain class with a no-argument constructor,
                        // while Fabric also honours language adapters and member references such
                        // as Class::field, which fail here.
                        String className = entrypoint.isJsonObject() ? entrypoint.getAsJsonObject().get("value").getAsString() : entrypoint.getAsString();
                        newInitializer(className).onInitialize();
                    }
                }
            }
        }
        // Callbacks get null for the registry access, where Fabric passes a real one, so a
        // listener that uses it throws.
        CommandRegistrationCallback.EVENT.invoker().register(server.getDispatcher(), null, class_2170.class_5364.field_25420);
        server.getWorlds().forEach(world -> ServerWorldEvents.LOAD.invoker().onWorldLoad(server, world));
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        class_3218 overworld = server.method_30002();
        // No connection JOIN event fires for this player, unlike on a Fabric server.
        class_3222 player = new class_3222(overworld, "Player");
        class_2338 spawn = overworld.method_43126();
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0f, 0.0f);
        overworld.method_18456().add(player);
        server.method_3760().method_14571().add(player);
        System.out.println("Player joined at " + spawn);
        return server;
    }

    private static ModInitializer newInitializer(String className) {
        try {
            return (ModInitializer) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load entrypoint " + className, e);
        }
    }

    /**
     * Runs one console line; returns false for stop.
     */
    public static boolean run(MinecraftServer server, String line) {
        String[] words = line.split(" +");
        class_3222 player = server.method_3760().method_14571().get(0);
        class_3218 world = player.method_51469();
        switch (words[0]) {
            case "" -> {
            }
            case "stop" -> {
                return false;
            }
            case "tick" -> {
                // Only the end-of-tick events fire here, while Fabric also fires START_SERVER_TICK
                // and START_WORLD_TICK on each tick.
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    for (class_3218 each : server.getWorlds()) {
                        each.setTimeOfDay(each.method_8532() + 1);
                        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(each);
                    }
                    ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                }
            }
            case "tp" -> player.method_5808(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), 0.0f, 0.0f);
            case "break" -> breakBlock(world, player, position(words));
            case "block" -> printBlock(world, position(words));
            case "border" -> {
                class_2784 border = world.method_8621();
                System.out.println("Border centre " + border.method_11964() + " " + border.method_11980() + ", size " + border.method_11965());
            }
            default -> {
                boolean asPlayer = line.startsWith("/");
                class_2168 source = new class_2168(server, asPlayer ? player : null);
                // Only syntax errors are caught here, while Minecraft's command manager also
                // catches other exceptions from a command and reports them instead of letting them
                // escape.
                try {
                    server.getDispatcher().execute(asPlayer ? line.substring(1) : line, source);
                } catch (CommandSyntaxException e) {
                    source.method_9213(class_2561.method_43470(e.getMessage()));
                }
            }
        }
        return true;
    }

    /**
     * Saves each world's dirty saved data through its type's codec, and each world's time.
     */
    public static void stop(MinecraftServer server) {
        // No SERVER_STOPPING, SERVER_STOPPED or world UNLOAD events fire here, unlike on a Fabric
        // server.
        server.getWorlds().forEach(world -> world.method_17983().save());
        JsonObject times = new JsonObject();
        server.getWorlds().forEach(world -> times.addProperty(world.method_27983().method_29177().toString(), world.method_8532()));
        try {
            Files.createDirectories(server.getWorldDirectory());
            Files.writeString(server.getWorldDirectory().resolve(TIME_FILE), times.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("Saved and stopped");
    }

    private static class_2338 position(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static void breakBlock(class_3218 world, class_3222 player, class_2338 pos) {
        // Only PlayerBlockBreakEvents.AFTER fires here, while Fabric first fires BEFORE, whose
        // listeners can cancel the break.
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        if (!player.method_68878()) {
            for (class_1799 drop : class_2248.method_9609(state, world, pos, blockEntity, player, player.method_6047())) {
                class_2248.method_9577(world, pos, drop);
            }
        }
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
    }

    private static void printBlock(class_3218 world, class_2338 pos) {
        System.out.println(pos + ": " + world.method_8320(pos));
        if (world.method_8321(pos) instanceof class_2595 chest) {
            for (int slot = 0; slot < chest.method_5439(); slot++) {
                if (chest.method_5438(slot) != null && !chest.method_5438(slot).method_7960()) {
                    System.out.println("  slot " + slot + ": " + chest.method_5438(slot));
                }
            }
        }
    }
}
