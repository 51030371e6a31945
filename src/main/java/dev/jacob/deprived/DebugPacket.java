/*
 * Streams a per-player diagnostic snapshot to the client, or tells the client to stop showing it.
 * Every payload opens with a boolean: false alone switches the overlay off, while true is followed
 * by a full snapshot read from a DreadState plus the awake time the caller passes in. Fields are
 * written in a fixed order, and the receiving side must read them back in exactly that order.
 */
package dev.jacob.deprived;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Sends server-side Dread internals to the optional built-in diagnostic overlay. */
public final class DebugPacket {

    public static final class_2960 ID = DeprivedMod.id("debug_hud");

    private DebugPacket() {
    }

    /**
     * Sends only the false flag, with no snapshot fields after it.
     */
    public static void disable(class_3222 player) {
        class_2540 buffer = PacketByteBufs.create();
        buffer.writeBoolean(false);
        ServerPlayNetworking.send(player, ID, buffer);
    }

    public static void send(class_3222 player, DreadState state, int awakeTicks) {
        class_2540 buffer = PacketByteBufs.create();
        buffer.writeBoolean(true);
        buffer.method_10804(awakeTicks);
        buffer.method_10804(state.stage);
        // A negative cooldown is sent as zero.
        buffer.method_10804(Math.max(0, state.cooldownTicks));
        buffer.method_10814(state.profile.dominant());
        buffer.method_10804(state.profile.auditory());
        buffer.method_10804(state.profile.visual());
        buffer.method_10804(state.profile.paranoia());
        buffer.method_10804(state.profile.physical());
        buffer.method_10804(state.contextLight);
        buffer.writeBoolean(state.contextUnderground);
        buffer.writeBoolean(state.contextIsolated);
        buffer.writeBoolean(state.contextStorm);
        // lastEvent starts as "none", so a string is always present even before any event has
        // happened.
        buffer.method_10814(state.lastEvent);
        buffer.method_10804(state.secondsSinceLastEvent);
        buffer.method_10804(state.lastPoolSize);
        buffer.method_10804(state.footstepTicks);
        buffer.method_10804(state.disturbanceKind);
        buffer.method_10804(state.disturbanceTicks);
        buffer.method_10804(state.heartbeatTicks);
        ServerPlayNetworking.send(player, ID, buffer);
    }
}
