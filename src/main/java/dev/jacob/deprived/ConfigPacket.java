package dev.jacob.deprived;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * Lets a server operator update the server's live config remotely. The payload
 * carries enabled, extreme-stage-causes-damage, event pacing, audio distance,
 * the two escalation-day settings and the custom audio toggle and volumes.
 * The receiver enforces op level 2 before applying anything.
 */
public final class ConfigPacket {

    public static final class_2960 ID = DeprivedMod.id("config_update");

    private ConfigPacket() {
    }

    /** Builds the update payload from the supplied config values. */
    public static class_2540 create(DeprivedConfig config) {
        // Field order here is the wire format. register() reads the fields back by position, so
        // adding or reordering one means changing both methods.
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(config.enabled);
        buf.writeBoolean(config.extremeStageCausesDamage);
        buf.method_10804(config.eventPacingPercent);
        buf.method_10804(config.audioDistanceMultiplier);
        buf.method_10804(config.firstSymptomsAfterDays);
        buf.method_10804(config.extremeAfterDays);

        buf.writeBoolean(config.customAudioEnabled);
        buf.method_10804(config.masterAudioVolumePercent);
        buf.method_10804(config.footstepVolumePercent);
        buf.method_10804(config.disturbanceVolumePercent);
        buf.method_10804(config.voiceVolumePercent);
        buf.method_10804(config.ambienceVolumePercent);
        return buf;
    }

    /** Registers the C2S receiver that applies operator updates. */
    public static void register() {
        ServerPlayNetworking.registerGlobalReceiver(ID, (server, player, handler, buf, response) -> {
            // Every field is read here, inside the callback. The task queued below captures only
            // these local values, not the buffer.
            boolean enabled = buf.readBoolean();
            boolean damage = buf.readBoolean();
            int pacing = buf.method_10816();
            int distance = buf.method_10816();
            int first = buf.method_10816();
            int extreme = buf.method_10816();
            boolean custom = buf.readBoolean();
            int master = buf.method_10816();
            int footsteps = buf.method_10816();
            int disturbance = buf.method_10816();
            int voice = buf.method_10816();
            int ambience = buf.method_10816();
            server.execute(() -> {
                if (!player.method_5687(2)) {
                    return; // enforce op2 even if a modified client sends this
                }
                // Only the fields in the payload are overwritten. Visual toggles, opacities and
                // sound-field settings keep their current server values.
                DeprivedConfig config = DeprivedMod.config();
                config.enabled = enabled;
                config.extremeStageCausesDamage = damage;
                config.eventPacingPercent = pacing;
                config.audioDistanceMultiplier = distance;
                config.firstSymptomsAfterDays = first;
                config.extremeAfterDays = extreme;
                config.customAudioEnabled = custom;
                config.masterAudioVolumePercent = master;
                config.footstepVolumePercent = footsteps;
                config.disturbanceVolumePercent = disturbance;
                config.voiceVolumePercent = voice;
                config.ambienceVolumePercent = ambience;
                // Out-of-range values from the sender are clamped here, before they reach the live
                // config or the file.
                config.sanitize();
                config.save();
            });
        });
    }
}
