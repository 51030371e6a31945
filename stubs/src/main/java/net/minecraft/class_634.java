// Stand-in for Minecraft 1.20.1's ClientPlayNetworkHandler (class_634): the client's connection to its server player.
package net.minecraft;

public class class_634 {
    private final class_3222 serverPlayer;

    public class_634(class_3222 serverPlayer) { this.serverPlayer = serverPlayer; }

    public void method_45730(String command) { serverPlayer.field_13995.runCommand(serverPlayer, command); }

    public class_3222 serverPlayer() { return serverPlayer; }
}
