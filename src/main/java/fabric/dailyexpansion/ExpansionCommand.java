/*
 * Registers an "expansion" command that expands the overworld by a given number of chunks, one
 * chunk when no number is given. It is open only to sources that pass method_9259(2). Each run
 * calls ExpansionController.expandOneChunkNow once per chunk and then reports the count back.
 */
package fabric.dailyexpansion;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public final class ExpansionCommand {
    private ExpansionCommand() {
    }

    public static void register(ExpansionController controller) {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("expansion")
                        .requires(source -> source.method_9259(2))
                        .executes(ctx -> expand(ctx.getSource(), controller, 1))
                        .then(class_2170.method_9244("chunks", IntegerArgumentType.integer(1))
                                .executes(ctx -> expand(
                                        ctx.getSource(),
                                        controller,
                                        IntegerArgumentType.getInteger(ctx, "chunks")
                                )))));
    }

    /**
     * Returns the number of chunks expanded as the command result, or 0 with an error message when
     * the server has no overworld. For example, "expansion 3" calls expandOneChunkNow three times
     * and reports "Expanded 3 chunks.", while a bare "expansion" reports "Expanded 1 chunk."
     */
    private static int expand(class_2168 source, ExpansionController controller, int chunks) {
        class_3218 overworld = source.method_9211().method_30002();
        if (overworld == null) {
            source.method_9213(class_2561.method_43470("Overworld not available."));
            return 0;
        }

        for (int i = 0; i < chunks; i++) {
            controller.expandOneChunkNow(overworld);
        }

        source.method_9226(
                () -> class_2561.method_43470("Expanded " + chunks + " chunk" + (chunks == 1 ? "" : "s") + "."),
                false
        );
        return chunks;
    }
}
