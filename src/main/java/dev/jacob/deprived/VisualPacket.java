/*
 * Sends one player a visual effect as type, duration, float intensity and int color, in that
 * order. The type constants 0 to 6 select the effect.
 */
package dev.jacob.deprived;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Server-to-client visual directive. The type selects the effect; duration,
 * strength and color parameterize it.
 */
public final class VisualPacket {

    public static final class_2960 ID = DeprivedMod.id("visual");

    /**
     * SYNC is the only type with its own helper here; the other types go through send directly.
     */
    public static final int SYNC = 0;
    public static final int BLINK = 1;
    public static final int FLASH = 2;
    public static final int STATIC = 3;
    public static final int PULSE = 4;
    public static final int SHAKE = 5;
    public static final int FRACTURE = 6;

    private VisualPacket() {
    }

    public static void send(class_3222 player, int type, int duration, float intensity, int color) {
        class_2540 buffer = PacketByteBufs.create();
        buffer.method_10804(type);
        buffer.method_10804(duration);
        buffer.writeFloat(intensity);
        buffer.writeInt(color);
        ServerPlayNetworking.send(player, ID, buffer);
    }

    public static void sync(class_3222 player, int stage) {
        // Sync carries the stage in the float intensity slot, widened from int, with duration and
        // color set to zero.
        send(player, SYNC, 0, stage, 0);
    }
}
