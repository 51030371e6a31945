/*
 * Encodes an apparition as its kind, three double coordinates, a duration and a persistence flag,
 * and sends it to one player. Clearing reuses the same layout with the CLEAR kind.
 */
package dev.jacob.deprived;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Describes an apparition to the client renderer: its kind, position, duration
 * and whether it persists. The CLEAR kind removes it.
 */
public final class HallucinationPacket {

    public static final class_2960 ID = DeprivedMod.id("hallucination");

    /**
     * CLEAR is negative, so it cannot collide with the apparition kinds, which start at 0.
     */
    public static final int CLEAR = -1;
    public static final int WATCHER = 0;
    public static final int CREEPER = 1;
    public static final int HUMAN = 2;

    private HallucinationPacket() {
    }

    public static void spawn(class_3222 player, int kind, double x, double y, double z,
            int duration, boolean persistent) {
        class_2540 buffer = PacketByteBufs.create();
        buffer.method_10804(kind);
        buffer.writeDouble(x);
        buffer.writeDouble(y);
        buffer.writeDouble(z);
        buffer.method_10804(duration);
        buffer.writeBoolean(persistent);
        ServerPlayNetworking.send(player, ID, buffer);
    }

    public static void clear(class_3222 player) {
        // Coordinates and duration are sent as zeros here because the payload layout is fixed and
        // every field must still be written.
        spawn(player, CLEAR, 0, 0, 0, 0, false);
    }
}
