// Stand-in for Minecraft 1.20.1's integrated server: one flat world, its players, the command dispatcher and the tick.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3468;

public class MinecraftServer {
    private final class_3218 world = new class_3218();
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_3324 method_3760() { return playerManager; }

    public void execute(Runnable task) { task.run(); }

    public class_3218 world() { return world; }

    public CommandDispatcher<class_2168> dispatcher() { return dispatcher; }

    /** Runs a command typed by the player; an error is printed as chat and gives 0. */
    public int runCommand(class_3222 player, String command) {
        try {
            return dispatcher.execute(command, new class_2168(player));
        } catch (CommandSyntaxException exception) {
            System.out.println("[chat] " + exception.getMessage());
            return 0;
        }
    }

    /** One game tick: every player's TIME_SINCE_REST grows by one, then END_SERVER_TICK runs. */
    public void tick() {
        for (class_3222 player : playerManager.method_14571()) {
            var stat = class_3468.field_15419.method_14956(class_3468.field_15429);
            player.method_14248().method_15023(player, stat, player.method_14248().method_15025(stat) + 1);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
