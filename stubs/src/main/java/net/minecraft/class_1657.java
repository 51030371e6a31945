// Stand-in for Minecraft 1.20.1's PlayerEntity (class_1657): a living entity with a game profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(null, world, profile.getId());
        this.profile = profile;
    }

    public GameProfile method_7334() { return profile; }
}
