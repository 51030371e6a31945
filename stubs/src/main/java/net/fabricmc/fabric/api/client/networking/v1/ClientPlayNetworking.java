// Stand-in for Fabric API's ClientPlayNetworking: client receivers by channel, and sending to the server's receivers.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) { return RECEIVERS.putIfAbsent(channel, handler) == null; }

    public static boolean canSend(class_2960 channel) { return ServerPlayNetworking.hasReceiver(channel); }

    public static void send(class_2960 channel, class_2540 buf) { ServerPlayNetworking.receive(class_310.method_1551().method_1562().serverPlayer(), channel, buf); }

    /** A packet from the server: the receiver gets a copy of the buffer, and nothing happens without one. */
    public static void receive(class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        class_310 client = class_310.method_1551();
        if (handler != null) handler.receive(client, client.method_1562(), new class_2540(buf.copy()), null);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
