/*
 * Carries out the effects of chunk mutations in a server world. apply runs the one-time effect for
 * a chunk: a filled chest for LOOTY, animals for NEUTRAL and class_1299.field_6091 entities for
 * END, each placed at a spot chosen by findSurfaceSpot. DOUBLE has no one-time effect. Instead,
 * register hooks handleDoubleDrop into Fabric's after-break event, which reads the chunk's saved
 * mutation from ChunkMutationState on each break. Loot rolls and spawn counts are drawn between
 * the min and max constants, both ends included.
 */
package fabric.dailyexpansion;

import java.util.List;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5819;

/**
 * Implements gameplay behaviors for chunk mutations.
 */
public final class ChunkMutationSupport {
    private static final int LOOT_ROLLS_MIN = 3;
    private static final int LOOT_ROLLS_MAX = 5;
    private static final int ANIMAL_COUNT_MIN = 2;
    private static final int ANIMAL_COUNT_MAX = 5;
    private static final int ENDERMAN_COUNT_MIN = 1;
    private static final int ENDERMAN_COUNT_MAX = 2;

    private ChunkMutationSupport() {
    }

    public static void register() {
        PlayerBlockBreakEvents.AFTER.register(ChunkMutationSupport::handleDoubleDrop);
    }

    /**
     * NONE and DOUBLE fall to the empty default. NEUTRAL is checked against the type here as well,
     * so a stored NEUTRAL on a type without neutral support does nothing.
     */
    public static void apply(class_3218 world, class_1923 pos, ChunkType type, ChunkMutation mutation, class_5819 random) {
        switch (mutation) {
            case LOOTY -> spawnLootChest(world, pos, type, random);
            case NEUTRAL -> {
                if (type.supportsNeutralMutation()) {
                    spawnNeutralAnimals(world, pos, type, random);
                }
            }
            case END -> spawnEndermen(world, pos, random);
            default -> {
            }
        }
    }

    /**
     * Runs after the normal break has already produced its drops, so each stack dropped here is an
     * extra one, which doubles the yield.
     */
    private static void handleDoubleDrop(class_1937 world,
                                         class_1657 player,
                                         class_2338 pos,
                                         class_2680 state,
                                         class_2586 blockEntity) {
        // Returns early when world.field_9236 is set or the world is not a class_3218, because
        // chunk state is only reached through a server world.
        if (world.field_9236 || !(world instanceof class_3218 serverWorld)) {
            return;
        }

        if (player.method_68878()) {
            return;
        }

        ChunkData chunkData = ChunkMutationState.get(serverWorld).getChunkData(new class_1923(pos));
        if (chunkData == null || chunkData.mutation() != ChunkMutation.DOUBLE) {
            return;
        }

        // Drops are recomputed from the broken state, its block entity, the player and the
        // player's method_6047 stack, so the extra set uses the same inputs as the break itself.
        List<class_1799> drops = class_2248.method_9609(state, serverWorld, pos, blockEntity, player, player.method_6047());
        for (class_1799 drop : drops) {
            if (drop.method_7960()) {
                continue;
            }
            class_2248.method_9577(serverWorld, pos, drop.method_7972());
        }
    }

    private static void spawnLootChest(class_3218 world, class_1923 chunk, ChunkType type, class_5819 random) {
        class_2338 chestPos = findSurfaceSpot(world, chunk, random);
        if (chestPos == null) {
            DailyExpansion.LOGGER.warn("Failed to place looty chest in {}", chunk);
            return;
        }

        // The chest faces a random direction drawn from class_2350.class_2353.field_11062.
        class_2350 facing = class_2350.class_2353.field_11062.method_10183(random);
        // Flag 3: notify neighbors and send the update to clients
        world.method_8652(chestPos, class_2246.field_10034.method_9564()
                .method_11657(class_2281.field_10768, facing), 3);
        // The chest is filled only when the placed block produced a class_2595 block entity.
        if (world.method_8321(chestPos) instanceof class_2595 chest) {
            fillChest(chest, type, random);
        }
    }

    private static void fillChest(class_2595 chest, ChunkType type, class_5819 random) {
        ChunkType.LootEntry[] entries = type.lootEntries();
        // An empty loot table leaves the chest placed but empty.
        if (entries.length == 0) {
            return;
        }

        // The bound is 5 - 3 + 1 = 3, so rolls is 3, 4 or 5.
        int rolls = LOOT_ROLLS_MIN + random.method_43048((LOOT_ROLLS_MAX - LOOT_ROLLS_MIN) + 1);
        for (int i = 0; i < rolls; i++) {
            ChunkType.LootEntry entry = entries[random.method_43048(entries.length)];
            // The item count spans min to max inclusive, so an entry with min 2 and max 4 gives 2,
            // 3 or 4. Each roll picks a random slot, so a later roll can land on a slot that is
            // already filled.
            int count = entry.min() + random.method_43048((entry.max() - entry.min()) + 1);
            class_1799 stack = new class_1799(entry.item(), count);
            chest.method_5447(random.method_43048(chest.method_5439()), stack);
        }
        chest.method_5431();
    }

    private static void spawnNeutralAnimals(class_3218 world, class_1923 chunk, ChunkType type, class_5819 random) {
        class_1299<?>[] candidates = type.neutralMobs();
        if (candidates.length == 0) {
            return;
        }

        // count is 2 to 5. Each animal gets its own spot, and the loop stops early when no spot is
        // found, so fewer animals may appear.
        int count = ANIMAL_COUNT_MIN + random.method_43048((ANIMAL_COUNT_MAX - ANIMAL_COUNT_MIN) + 1);
        for (int i = 0; i < count; i++) {
            class_2338 spawnPos = findSurfaceSpot(world, chunk, random);
            if (spawnPos == null) {
                return;
            }

            class_1299<?> entityType = candidates[random.method_43048(candidates.length)];
            // A null entity is skipped without a retry, which also lowers the number spawned.
            class_1297 entity = entityType.method_5883(world, class_3730.field_16467);
            if (entity != null) {
                // The entity is centred on the block with +0.5 and given a yaw of the float draw
                // times 360. This happens before method_5943 and method_8649, so both see the
                // final position.
                entity.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, random.method_43057() * 360.0f, 0.0f);
                if (entity instanceof class_1308 mobEntity) {
                    mobEntity.method_5943(world, world.method_8404(spawnPos), class_3730.field_16467, null);
                }
                world.method_8649(entity);
            }
        }
    }

    private static void spawnEndermen(class_3218 world, class_1923 chunk, class_5819 random) {
        // Makes 1 or 2 spawns, placed the same way as the animals.
        int count = ENDERMAN_COUNT_MIN + random.method_43048((ENDERMAN_COUNT_MAX - ENDERMAN_COUNT_MIN) + 1);
        for (int i = 0; i < count; i++) {
            class_2338 spawnPos = findSurfaceSpot(world, chunk, random);
            if (spawnPos == null) {
                return;
            }

            class_1297 entity = class_1299.field_6091.method_5883(world, class_3730.field_16467);
            if (entity != null) {
                entity.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, random.method_43057() * 360.0f, 0.0f);
                if (entity instanceof class_1308 mobEntity) {
                    mobEntity.method_5943(world, world.method_8404(spawnPos), class_3730.field_16467, null);
                }
                world.method_8649(entity);
            }
        }
    }

    /**
     * Tries 12 random columns inside the chunk's 16 by 16 area and takes each height from the
     * field_13203 heightmap. If the block there fails method_26215, the spot above is used. A spot
     * is accepted only when it passes method_26215 and the block below it does not. If every try
     * fails, the chunk's method_33943 column is tested once, and then null is returned.
     */
    private static class_2338 findSurfaceSpot(class_3218 world, class_1923 chunk, class_5819 random) {
        int minX = chunk.method_8326();
        int minZ = chunk.method_8328();
        for (int attempt = 0; attempt < 12; attempt++) {
            int x = minX + random.method_43048(16);
            int z = minZ + random.method_43048(16);
            class_2338 surface = world.method_8598(class_2902.class_2903.field_13203, new class_2338(x, world.method_31607(), z));
            class_2338 placePos = world.method_8320(surface).method_26215() ? surface : surface.method_10084();
            if (world.method_8320(placePos).method_26215() && !world.method_8320(placePos.method_10074()).method_26215()) {
                return placePos;
            }
        }

        class_2338 center = chunk.method_33943(world.method_31607());
        class_2338 surface = world.method_8598(class_2902.class_2903.field_13203, center);
        class_2338 placePos = world.method_8320(surface).method_26215() ? surface : surface.method_10084();
        if (world.method_8320(placePos).method_26215() && !world.method_8320(placePos.method_10074()).method_26215()) {
            return placePos;
        }
        return null;
    }
}
