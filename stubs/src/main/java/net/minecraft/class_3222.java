// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (class_3222): its server, permission level and stat handler.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    private final class_3469 stats = new class_3469();
    private int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile, int permissionLevel) {
        super(world, profile);
        this.field_13995 = server;
        this.permissionLevel = permissionLevel;
    }

    public class_3469 method_14248() { return stats; }

    public class_3218 method_51469() { return (class_3218) world; }

    /**
     * Reads a stored level, unlike Minecraft, which asks the server for the profile's level.
     */
    @Override public boolean method_5687(int level) { return permissionLevel >= level; }

    public void setPermissionLevel(int permissionLevel) { this.permissionLevel = permissionLevel; }
}
