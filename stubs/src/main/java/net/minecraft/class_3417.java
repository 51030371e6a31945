// Stand-in for Minecraft 1.20.1's SoundEvents (class_3417): the one vanilla sound the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_38068 = class_3414.method_47909(new class_2960("minecraft", "entity.warden.heartbeat"), 16.0f);

    private class_3417() {
    }
}
