// Plain stand-in for Fabric API's CommandRegistrationCallback: fired by the console with the server's dispatcher.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess, environment) ->
            listeners.forEach(l -> l.register(dispatcher, registryAccess, environment)));

    /**
     * The registry access has no stand-in; the console hands in null.
     */
    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, class_2170.class_5364 environment);
}
