// Plain stand-in for Minecraft's PersistentStateManager (intermediary class_26): one instance per type, kept as <id>.json.
package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final class_3218 world;
    private final Path directory;
    private final Map<class_10741<?>, class_18> states = new LinkedHashMap<>();

    public class_26(class_3218 world, Path directory) {
        this.world = world;
        this.directory = directory;
    }

    /**
     * The world's one instance: decoded from data/<id>.json through the type's codec when that file
     * exists, else made new.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        return (T) states.computeIfAbsent(type, key -> {
            Path file = directory.resolve(type.id() + ".json");
            if (!Files.exists(file)) {
                return type.constructor().apply(world);
            }
            try {
                return type.codec().apply(world).decode(JsonParser.parseString(Files.readString(file)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /**
     * Writes each dirty instance through its type's codec and clears its flag.
     */
    @SuppressWarnings("unchecked")
    public void save() {
        states.forEach((type, state) -> {
            if (!state.method_79()) {
                return;
            }
            class_10741<class_18> savedType = (class_10741<class_18>) type;
            String json = new GsonBuilder().setPrettyPrinting().create().toJson(savedType.codec().apply(world).encode(state));
            try {
                Files.createDirectories(directory);
                Files.writeString(directory.resolve(type.id() + ".json"), json);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            state.method_78(false);
        });
    }
}
