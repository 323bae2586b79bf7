/*
 * Mod entry point. It wires one ExpansionController into the server-start, world-load and
 * end-of-world-tick events, then registers chunk mutation support, /chunkview and the expansion
 * command.
 */
package fabric.dailyexpansion;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DailyExpansion implements ModInitializer {
    public static final String MOD_ID = "dailyexpansion";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * ExpansionCommand receives this same instance, so the command and the lifecycle events work
     * on one shared controller.
     */
    private final ExpansionController controller = new ExpansionController();

    @Override
    public void onInitialize() {
        ServerLifecycleEvents.SERVER_STARTED.register(controller::onServerStarted);
        ServerWorldEvents.LOAD.register((server, world) -> controller.onWorldLoad(world));
        ServerTickEvents.END_WORLD_TICK.register(controller::onWorldTick);
        ChunkMutationSupport.register();
        ChunkViewCommand.register();
        ExpansionCommand.register(controller);
    }
}
