// Stand-in for Minecraft 1.20.1's ServerCommandSource (class_2168): a player running a command.
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) { this.player = player; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { System.out.println("[chat] " + feedback.get().getString()); }

    /**
     * Minecraft uses the source's own level; a null player gives false here.
     */
    public boolean method_9259(int level) { return player != null && player.method_5687(level); }
}
