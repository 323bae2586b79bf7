package fabric.dailyexpansion;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Persisted chunk data that combines the chunk type with an optional mutation.
 */
public record ChunkData(ChunkType type, ChunkMutation mutation) {

    /**
     * Entries without a mutation field decode as NONE; the type field is required, so an entry
     * lacking it fails to decode.
     */
    public static final Codec<ChunkData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ChunkType.CODEC.fieldOf("type").forGetter(ChunkData::type),
            ChunkMutation.CODEC.optionalFieldOf("mutation", ChunkMutation.NONE).forGetter(ChunkData::mutation)
    ).apply(instance, ChunkData::new));
}
