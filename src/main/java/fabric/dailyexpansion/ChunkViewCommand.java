/*
 * Serves /chunkview, which tells the calling player the mutation and chunk type at their position.
 * It also serves /chunkview auto, which toggles messages sent each time that player's chunk
 * position key changes. register() hooks in both the command tree and an end-of-server-tick
 * handler. The toggle and the tick handler share two static collections keyed by player UUID, and
 * both end in sendChunkView.
 */
package fabric.dailyexpansion;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

public final class ChunkViewCommand {
    /**
     * Players who have auto mode on; the tick handler checks membership here.
     */
    private static final Set<UUID> AUTO_ENABLED = new HashSet<>();
    /**
     * The last position key each auto player was shown. It is added to and removed from together
     * with AUTO_ENABLED, so the two stay in step.
     */
    private static final Map<UUID, class_1923> AUTO_LAST_CHUNK = new HashMap<>();

    private ChunkViewCommand() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(class_2170.method_9247("chunkview")
                .executes(ChunkViewCommand::showChunkView)
                .then(class_2170.method_9247("auto")
                    .executes(ChunkViewCommand::toggleAuto))));

        // Runs on every server tick whether or not anyone used the command; it returns at once
        // while AUTO_ENABLED is empty.
        ServerTickEvents.END_SERVER_TICK.register(ChunkViewCommand::handleAutoView);
    }

    /**
     * Returns the Brigadier result 0 when the source is not a player, and 1 after sending the
     * view.
     */
    private static int showChunkView(CommandContext<class_2168> context) {
        class_3222 player = getPlayerOrError(context);
        if (player == null) {
            return 0;
        }

        sendChunkView(player);
        return 1;
    }

    private static int toggleAuto(CommandContext<class_2168> context) {
        class_3222 player = getPlayerOrError(context);
        if (player == null) {
            return 0;
        }

        UUID id = player.method_5667();
        boolean enabled;
        if (AUTO_ENABLED.contains(id)) {
            AUTO_ENABLED.remove(id);
            AUTO_LAST_CHUNK.remove(id);
            enabled = false;
        } else {
            AUTO_ENABLED.add(id);
            // Seeding the last key with the current position and sending right away means the next
            // tick sees no change, so the message is not repeated.
            AUTO_LAST_CHUNK.put(id, new class_1923(player.method_24515()));
            sendChunkView(player);
            enabled = true;
        }

        context.getSource().method_9226(
            () -> class_2561.method_43470("Chunk view auto " + (enabled ? "enabled" : "disabled") + ".")
                .method_27692(class_124.field_1080),
            false
        );
        return 1;
    }

    private static void handleAutoView(MinecraftServer server) {
        if (AUTO_ENABLED.isEmpty()) {
            return;
        }

        Set<UUID> present = new HashSet<>();
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID id = player.method_5667();
            present.add(id);

            if (!AUTO_ENABLED.contains(id)) {
                continue;
            }

            class_1923 current = new class_1923(player.method_24515());
            class_1923 last = AUTO_LAST_CHUNK.get(id);
            // Only a change of key sends a message. Moving within the same key sends nothing;
            // crossing into a new one sends once and records the new key.
            if (last != null && last.equals(current)) {
                continue;
            }

            AUTO_LAST_CHUNK.put(id, current);
            sendChunkView(player);
        }

        // Forget players who are no longer online
        AUTO_ENABLED.retainAll(present);
        // Pruned with the same set, so a player who logs out loses auto mode and must run
        // /chunkview auto again after rejoining.
        AUTO_LAST_CHUNK.keySet().retainAll(present);
    }

    private static void sendChunkView(class_3222 player) {
        class_1923 chunkPos = new class_1923(player.method_24515());
        ChunkData chunkData = ChunkMutationState.get(player.method_51469()).getChunkData(chunkPos);
        // Missing chunk data falls back to UNKNOWN and ChunkMutation.NONE, so the header is still
        // sent. The detail line below is added only when a mutation is present.
        ChunkType chunkType = chunkData != null ? chunkData.type() : ChunkType.UNKNOWN;
        ChunkMutation mutation = chunkData != null ? chunkData.mutation() : ChunkMutation.NONE;
        class_2561 header = class_2561.method_43470("You are currently in ").method_27692(class_124.field_1080)
            .method_10852(mutation.coloredName())
            .method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470(chunkType.displayName()).method_27692(class_124.field_1068));
        player.method_7353(header, false);

        if (mutation != ChunkMutation.NONE) {
            class_5250 detail = mutation.coloredName().method_27661()
                .method_10852(class_2561.method_43470(": " + mutation.description()).method_27692(class_124.field_1080));
            player.method_7353(detail, false);
        }
    }

    private static class_3222 getPlayerOrError(CommandContext<class_2168> context) {
        try {
            // method_9207 throws CommandSyntaxException when the source is not a player. The error
            // text then goes to the source, and null makes both commands return 0.
            return context.getSource().method_9207();
        } catch (CommandSyntaxException e) {
            context.getSource().method_9213(class_2561.method_43470("Only players can use /chunkview."));
            return null;
        }
    }
}
