/*
 * Keeps a map from packed chunk positions to ChunkData for one world and saves it through the
 * world's persistent storage under STORAGE_KEY. Saved keys are strings. Decoding accepts either a
 * packed long or an "x,z" pair and skips anything else with a warning. Encoding always writes the
 * packed long, so pair keys are rewritten in long form on the next save. get fetches or creates
 * the instance through TYPE, and setChunkData is the only method that changes the map.
 */
package fabric.dailyexpansion;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_4284;

/**
 * Persistent per-world storage for chunk data.
 */
public class ChunkMutationState extends class_18 {
    private static final String STORAGE_KEY = "dailyexpansion_chunk_mutations";

    private static final Codec<Map<Long, ChunkData>> CHUNK_DATA_CODEC = Codec.unboundedMap(Codec.STRING, ChunkData.CODEC)
            .xmap(ChunkMutationState::decodeChunkData, ChunkMutationState::encodeChunkData);

    public static final Codec<ChunkMutationState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            CHUNK_DATA_CODEC.optionalFieldOf("chunks", Map.of()).forGetter(state -> state.chunkData)
    ).apply(instance, ChunkMutationState::new));

    public static final class_10741<ChunkMutationState> TYPE = new class_10741<>(
            STORAGE_KEY,
            context -> new ChunkMutationState(),
            context -> CODEC,
            class_4284.field_19212
    );

    private final Map<Long, ChunkData> chunkData;

    public static ChunkMutationState get(class_3218 world) {
        class_26 manager = world.method_17983();
        return manager.method_17924(TYPE);
    }

    private ChunkMutationState() {
        this(Map.of());
    }

    private ChunkMutationState(Map<Long, ChunkData> chunkData) {
        // Copied into a HashMap because the no-argument constructor and the decoding default both
        // pass Map.of(), which rejects the puts made by setChunkData.
        this.chunkData = new HashMap<>(chunkData);
    }

    private static Map<Long, ChunkData> decodeChunkData(Map<String, ChunkData> entries) {
        Map<Long, ChunkData> parsed = new HashMap<>();

        for (Map.Entry<String, ChunkData> entry : entries.entrySet()) {
            Long key = parseChunkKey(entry.getKey());
            if (key == null) {
                DailyExpansion.LOGGER.warn("Skipping invalid chunk mutation key: {}", entry.getKey());
                continue;
            }
            parsed.put(key, entry.getValue());
        }

        return parsed;
    }

    private static Map<String, ChunkData> encodeChunkData(Map<Long, ChunkData> entries) {
        Map<String, ChunkData> encoded = new HashMap<>();
        for (Map.Entry<Long, ChunkData> entry : entries.entrySet()) {
            encoded.put(Long.toString(entry.getKey()), entry.getValue());
        }
        return encoded;
    }

    /**
     * Tries the whole key as a long first. Failing that, it needs a comma with text on both sides,
     * trims each part and packs them. So "3, -4" becomes the packed form of x 3 and z -4, while
     * ",5" and "5," return null.
     */
    private static Long parseChunkKey(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException ignored) {
            // Fall through to the "x,z" key format.
        }

        int comma = key.indexOf(',');
        if (comma <= 0 || comma >= key.length() - 1) {
            return null;
        }

        try {
            int x = Integer.parseInt(key.substring(0, comma).trim());
            int z = Integer.parseInt(key.substring(comma + 1).trim());
            return class_1923.method_8331(x, z);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Returns null for chunks that were never given data, so callers must check for it.
     */
    public ChunkData getChunkData(class_1923 pos) {
        return chunkData.get(class_1923.method_8331(pos.field_9181, pos.field_9180));
    }

    /**
     * Replaces any entry already stored for the chunk.
     */
    public void setChunkData(class_1923 pos, ChunkData data) {
        chunkData.put(class_1923.method_8331(pos.field_9181, pos.field_9180), data);
        method_80();
    }
}
