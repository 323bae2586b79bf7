// Plain stand-in for Minecraft's ServerCommandSource (intermediary class_2168): the console, or a player.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    /**
     * A null player is the console.
     */
    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * The console has every permission level; the one player is no operator, so level 0.
     */
    public boolean method_9259(int level) {
        return level <= (player == null ? 4 : 0);
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9213(class_2561 message) {
        send(message);
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get());
    }

    private void send(class_2561 message) {
        if (player != null) {
            player.method_7353(message, false);
        } else {
            System.out.println(message);
        }
    }
}
