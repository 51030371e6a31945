/*
 * Turns server packets into client-side visual overlays, sound anchors and temporary fake
 * entities, and draws a debug panel. Packet handlers decode their buffers and pass plain values to
 * client.execute, where they set static state: the stage, one timed effect, hallucination entities
 * and the debug snapshot. Each end-of-tick call counts down the effect timers, rolls random starts
 * for stage-gated effects and manages sound fields. Each HUD render then reads those same statics
 * and layers the overlays, scaled by the stage and by the curve from visualPower.
 * onInitializeClient must run first, because tick dereferences the key bindings it assigns.
 */
package dev.jacob.deprived.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.jacob.deprived.ConfigPacket;
import dev.jacob.deprived.DebugPacket;
import dev.jacob.deprived.DeprivedMod;
import dev.jacob.deprived.HallucinationPacket;
import dev.jacob.deprived.VisualPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3675;

/**
 * All state is static, so tick and render share it with the tasks queued by the packet handlers,
 * and it holds one set of effects for the whole client.
 */
@Environment(EnvType.CLIENT)
public final class DeprivedClient implements ClientModInitializer {
    /**
     * One generator serves both the per-tick spawn rolls and the per-frame jitter in the draw
     * methods.
     */
    private static final Random RANDOM = new Random();
    /**
     * Counts ticks since start; draw methods add tickDelta to it so that sine phases and scroll
     * offsets move smoothly between ticks.
     */
    private static long clientTicks;
    /**
     * Set only by SYNC packets, rounded from a float; 0 hides every overlay except the debug
     * panel, and the thresholds 2 to 6 unlock more effects.
     */
    private static int stage;
    /**
     * Only one server-requested effect runs at a time; a new non-SYNC packet overwrites the type,
     * timer and strength of any running one.
     */
    private static int effectType;
    private static int effectTicks;
    /**
     * Fixed length of the running effect, used as the divisor for life = effectTicks /
     * effectDuration, which falls from 1 toward 0.
     */
    private static int effectDuration;
    /**
     * Clamped to 0..1 on receipt and used to scale the blink lids and the pulse alpha.
     */
    private static float strength;
    private static int peripheralTicks;
    /**
     * Either -1 (figure on the left edge) or 1 (right edge).
     */
    private static int peripheralSide;
    /**
     * Figure height as a fraction of screen height, between 0.34 and 0.62.
     */
    private static float peripheralHeight;
    private static int trackingTicks;
    private static int trackingDuration;
    /**
     * Vertical position of the tracking band as a percentage of screen height, 12 to 88.
     */
    private static int trackingY;
    private static int burnTicks;
    private static int burnDuration;
    /**
     * -1 burns the left edge, 1 the right.
     */
    private static int burnSide;
    /**
     * Countdown for the full-screen channel loss tint; its draw envelope is keyed to a 56-tick
     * half period, not to a stored duration.
     */
    private static int channelTicks;
    // Client-only hallucination entities use negative ids so they never collide with server entities.
    private static int nextEntityId = -10000;
    /**
     * Keyed by the same negative id that is passed to method_2942, so an entry can be removed from
     * both the map and the world.
     */
    private static final Map<Integer, ClientHallucination> HALLUCINATIONS = new HashMap<>();
    /**
     * Replaced wholesale by each debug packet; while it is the disabled instance, the panel is
     * drawn nowhere.
     */
    private static DebugState debug = DebugState.disabled();
    private static class_304 triggerEventKey;
    private static class_304 configMenuKey;

    @Override
    public void onInitializeClient() {
        // Both bindings go into the developer category; the numbers are the default key codes for
        // class_3675.class_307.field_1668.
        triggerEventKey = KeyBindingHelper.registerKeyBinding(
            new class_304("key.deprived.trigger_event", class_3675.class_307.field_1668, 297, "category.deprived.developer")
        );
        configMenuKey = KeyBindingHelper.registerKeyBinding(
            new class_304("key.deprived.config_menu", class_3675.class_307.field_1668, 295, "category.deprived.developer")
        );
        // Fields are read in the order the sender wrote them: type, duration, a float amount, and
        // one int that is read only to consume it. Only the decoded values are captured by the
        // task handed to client.execute.
        ClientPlayNetworking.registerGlobalReceiver(VisualPacket.ID, (client, handler, buffer, responseSender) -> {
            int type = buffer.method_10816();
            int duration = buffer.method_10816();
            float amount = buffer.readFloat();
            buffer.readInt();
            client.execute(() -> receive(type, duration, amount));
        });
        // The position arrives as three doubles and the duration as the same kind of value as the
        // kind; persistent decides whether the entity can be dismissed by looking at it.
        ClientPlayNetworking.registerGlobalReceiver(HallucinationPacket.ID, (client, handler, buffer, responseSender) -> {
            int kind = buffer.method_10816();
            double x = buffer.readDouble();
            double y = buffer.readDouble();
            double z = buffer.readDouble();
            int duration = buffer.method_10816();
            boolean persistent = buffer.readBoolean();
            client.execute(() -> receiveHallucination(client, kind, x, y, z, duration, persistent));
        });
        // A false flag ends the packet, and the rest of the buffer is left unread.
        ClientPlayNetworking.registerGlobalReceiver(DebugPacket.ID, (client, handler, buffer, responseSender) -> {
            boolean enabled = buffer.readBoolean();
            if (!enabled) {
                client.execute(() -> debug = DebugState.disabled());
                return;
            }
            // Java evaluates constructor arguments left to right, so the 19 reads after the flag
            // fill the record components in declaration order; the sender must write them in
            // exactly that order.
            DebugState next = new DebugState(
                true,
                buffer.method_10816(),
                buffer.method_10816(),
                buffer.method_10816(),
                buffer.method_19772(),
                buffer.method_10816(),
                buffer.method_10816(),
                buffer.method_10816(),
                buffer.method_10816(),
                buffer.method_10816(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.method_19772(),
                buffer.method_10816(),
                buffer.method_10816(),
                buffer.method_10816(),
                buffer.method_10816(),
                buffer.method_10816(),
                buffer.method_10816()
            );
            client.execute(() -> debug = next);
        });
        // tick runs at the end of every client tick and render on every HUD frame; both read the
        // same static state.
        ClientTickEvents.END_CLIENT_TICK.register(DeprivedClient::tick);
        HudRenderCallback.EVENT.register(DeprivedClient::render);
    }

    /**
     * Dispatches one decoded VisualPacket: SYNC changes the stage, and any other type becomes the
     * single running timed effect.
     */
    private static void receive(int type, int duration, float amount) {
        // SYNC carries the stage in amount, and its duration is ignored. Dropping to stage 0
        // cancels running overlays and removes world hallucinations.
        if (type == VisualPacket.SYNC) {
            int previous = stage;
            stage = Math.round(amount);
            // Resets only on the transition into stage 0, so repeated SYNC 0 packets leave state
            // alone after the first.
            if (stage == 0 && previous != 0) {
                peripheralTicks = 0;
                effectTicks = 0;
                effectType = 0;
                clearHallucinations();
            }
            return;
        }
        effectType = type;
        // The floor of 1 keeps the life ratio in render finite; a duration of 0 becomes a one-tick
        // effect.
        effectTicks = effectDuration = Math.max(1, duration);
        // Example: an amount of 1.4 is stored as 1.0 and -0.2 as 0.0.
        strength = Math.max(0.0F, Math.min(1.0F, amount));
        if (type == VisualPacket.STATIC || type == VisualPacket.FRACTURE || type == VisualPacket.SHAKE
            || type == VisualPacket.FLASH) {
            // These four types also show the edge figure, for a third of the effect length clamped
            // to 12..45 ticks: duration 60 gives 20, 20 gives 12 and 300 gives 45.
            startPeripheral(Math.max(12, Math.min(45, duration / 3)));
        }
    }

    /**
     * Order per tick: key presses, hallucination and sound field upkeep, countdowns, then random
     * starts. Every step before the early return runs at any stage.
     */
    private static void tick(class_310 client) {
        clientTicks++;
        // The loop repeats while method_1436 keeps returning true, opening a fresh
        // DeprivedConfigScreen with a null argument on each pass.
        while (configMenuKey.method_1436()) {
            client.method_1507(new DeprivedConfigScreen(null));
        }
        while (triggerEventKey.method_1436()) {
            if (client.field_1724 != null && client.method_1562() != null) {
                // Sends the command text through the player's field_3944; nothing is sent while
                // there is no player or no method_1562 value.
                client.field_1724.field_3944.method_45730("deprived trigger random");
            }
        }
        tickHallucinations(client);
        tickSoundFields(client);
        if (effectTicks > 0) {
            effectTicks--;
        }
        if (peripheralTicks > 0) {
            peripheralTicks--;
        }
        if (trackingTicks > 0) {
            trackingTicks--;
        }
        if (burnTicks > 0) {
            burnTicks--;
        }
        if (channelTicks > 0) {
            channelTicks--;
        }
        // Random starts need a player, a false method_1493 and stage 2 or higher; the countdowns
        // above keep running even when this returns early.
        if (client.field_1724 == null || client.method_1493() || stage < 2) {
            return;
        }
        float power = visualPower();
        // A roll of nextInt(averageGap) == 0 starts a figure on average once per averageGap ticks.
        // Stage 3 at power 0 gives 4200 - 1440 = 2760; stage 6 at power 4 gives 1320 / 3.8 = 347;
        // 180 is the floor.
        int averageGap = Math.max(180, (int)((4200 - stage * 480) / (1.0F + power * 0.7F)));
        if (DeprivedMod.config().peripheralHallucinations && peripheralTicks == 0 && RANDOM.nextInt(averageGap) == 0) {
            // Stage 6 or higher lasts 180 to 480 ticks, stage 5 lasts 80 to 220, and lower stages
            // 10 to 23.
            startPeripheral(stage >= 6 ? 180 + RANDOM.nextInt(301) : stage >= 5 ? 80 + RANDOM.nextInt(141) : 10 + RANDOM.nextInt(14));
        }
        if (DeprivedMod.config().analogVisuals) {
            // Same mean-gap scheme as above, floored at 90: stage 3 at power 0 rolls one in 4400 -
            // 1590 = 2810 each tick.
            if (DeprivedMod.config().trackingSlips && stage >= 3 && trackingTicks == 0 && RANDOM.nextInt(Math.max(90, (int)((4400 - stage * 530) / (1.0F + power * 1.8F)))) == 0) {
                startTracking();
            }
            // Film burns need stage 4 or higher; the gap is floored at 160, e.g. stage 4 at power
            // 0 gives 7200 - 3040 = 4160.
            if (DeprivedMod.config().filmBurns && stage >= 4 && burnTicks == 0 && RANDOM.nextInt(Math.max(160, (int)((7200 - stage * 760) / (1.0F + power * 1.5F)))) == 0) {
                startBurn();
            }
            // Channel loss has no toggle of its own beyond analogVisuals; 18 to 55 ticks are
            // stretched by up to 1 + 4 * 0.45 = 2.8 at power 4.
            if (stage >= 5 && channelTicks == 0 && RANDOM.nextInt(Math.max(140, (int)((6200 - stage * 650) / (1.0F + power * 1.5F)))) == 0) {
                channelTicks = (int)((18 + RANDOM.nextInt(38)) * (1.0F + power * 0.45F));
            }
        }
    }

    /**
     * ticks is the remaining lifetime; tickHallucinations lowers it each tick, and
     * limitPersistentHallucinations treats the lowest value as the oldest entry.
     */
    @Environment(EnvType.CLIENT)
    private static final class ClientHallucination {
        private final class_1297 entity;
        private final boolean persistent;
        private int ticks;

        private ClientHallucination(class_1297 entity, int ticks, boolean persistent) {
            this.entity = entity;
            this.ticks = ticks;
            this.persistent = persistent;
        }
    }

    /**
     * Four frames cycled every two ticks in drawGrain; the draw call samples a 256 by 256 region
     * of each.
     */
    private static final class_2960[] GRAIN_TEXTURES = new class_2960[] {
        DeprivedMod.id("textures/gui/grain_0.png"),
        DeprivedMod.id("textures/gui/grain_1.png"),
        DeprivedMod.id("textures/gui/grain_2.png"),
        DeprivedMod.id("textures/gui/grain_3.png")
    };
    /**
     * Live anchors; finished ones are pruned at the start of each tickSoundFields before anything
     * is counted.
     */
    private static final List<AmbientAnchorSound> SOUND_FIELDS = new ArrayList<>();
    /**
     * Ticks until the next spawn check; it restarts at 100 whenever the world reference changes.
     */
    private static int nextSoundFieldTicks = 100;
    /**
     * Holds the last seen field_1687 only for an identity comparison, so a new or null world
     * clears every anchor.
     */
    private static Object soundFieldLevel;

    /**
     * Keeps a stage-dependent number of stationary sounds near the player and schedules the next
     * check.
     */
    private static void tickSoundFields(class_310 client) {
        SOUND_FIELDS.removeIf(AmbientAnchorSound::finished);
        if (client.field_1687 != soundFieldLevel) {
            clearSoundFields();
            soundFieldLevel = client.field_1687;
            nextSoundFieldTicks = 100;
        }
        // Any disabling condition stops and drops the existing anchors at once rather than letting
        // them play out.
        if (client.field_1724 == null || client.field_1687 == null || stage < 3 || !DeprivedMod.config().enabled
            || !DeprivedMod.config().customAudioEnabled || !DeprivedMod.config().stationarySoundFields) {
            if (!SOUND_FIELDS.isEmpty()) {
                clearSoundFields();
            }
            return;
        }
        if (nextSoundFieldTicks > 0) {
            nextSoundFieldTicks--;
            return;
        }
        // Target count near the player: 1 at stage 3, 2 at stage 4, 3 at stage 5, 5 above that,
        // never more than soundFieldMaxAnchors.
        int desired = Math.min(DeprivedMod.config().soundFieldMaxAnchors,
            stage == 3 ? 1 : stage == 4 ? 2 : stage == 5 ? 3 : 5);
        // Only anchors within 180 blocks count toward the target; comparing squared distances
        // avoids a square root per anchor.
        long nearby = SOUND_FIELDS.stream()
            .filter(field -> field.distanceSquared(client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321()) < 180.0D * 180.0D)
            .count();
        boolean spawned = false;
        // At most one anchor is added per check, and the total including distant ones stays under
        // min(8, max + 2).
        if (nearby < desired && SOUND_FIELDS.size() < Math.min(8, DeprivedMod.config().soundFieldMaxAnchors + 2)) {
            spawnSoundField(client);
            spawned = true;
        }
        // While the target is still short after this spawn, the next check comes sooner: 60, 100
        // or 160 ticks by stage.
        if (spawned && nearby + 1 < desired) {
            nextSoundFieldTicks = stage >= 6 ? 60 : stage >= 5 ? 100 : 160;
            return;
        }
        // Otherwise wait minSeconds plus 0..rangeSeconds seconds, at 20 ticks each: stage 4 with a
        // roll of 10 gives 58 s, which is 1160 ticks.
        int minSeconds = stage == 3 ? 75 : stage == 4 ? 48 : stage == 5 ? 28 : 16;
        int rangeSeconds = stage == 3 ? 90 : stage == 4 ? 58 : stage == 5 ? 38 : 28;
        nextSoundFieldTicks = (minSeconds + RANDOM.nextInt(rangeSeconds + 1)) * 20;
    }

    /**
     * Places the anchor on a ring around the player, 32 to 66 blocks away (32 to 72 from stage 5),
     * and from 6 below to 12 above the player's y.
     */
    private static void spawnSoundField(class_310 client) {
        double angle = RANDOM.nextDouble() * Math.PI * 2.0D;
        double distance = 32.0D + RANDOM.nextDouble() * (stage >= 5 ? 40.0D : 34.0D);
        double x = client.field_1724.method_23317() + Math.cos(angle) * distance;
        double y = client.field_1724.method_23318() - 6.0D + RANDOM.nextDouble() * 18.0D;
        double z = client.field_1724.method_23321() + Math.sin(angle) * distance;
        class_3414 event = chooseSoundFieldEvent();
        // Product of three percentages, e.g. 80, 50 and 100 give 0.4, so the final volume falls
        // between 0.208 and 0.28.
        float configured = DeprivedMod.config().masterAudioVolumePercent / 100.0F
            * DeprivedMod.config().ambienceVolumePercent / 100.0F
            * DeprivedMod.config().soundFieldVolumePercent / 100.0F;
        float volume = (0.52F + RANDOM.nextFloat() * 0.18F) * configured;
        // 180 to 420 seconds, i.e. 3600 to 8400 ticks, passed to AmbientAnchorSound.
        int lifetime = (180 + RANDOM.nextInt(241)) * 20;
        AmbientAnchorSound sound = new AmbientAnchorSound(event, x, y, z, volume, lifetime);
        SOUND_FIELDS.add(sound);
        // The sound is kept in SOUND_FIELDS and also passed to method_4873, so clearSoundFields
        // can halt it later.
        client.method_1483().method_4873(sound);
        DeprivedMod.LOGGER.info("Spawned stationary {} field at distance {}, volume {}",
            sound.eventName(), Math.round(distance), String.format("%.2f", volume));
    }

    /**
     * Spawns one anchor at once, skipping the stage, config and count checks, and leaves the spawn
     * countdown unchanged.
     */
    public static void previewSoundField() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) { return; }
        spawnSoundField(client);
    }

    /**
     * The roll is taken before the stage checks. Stage 4 splits 65/35 over two events; stage 5
     * splits 38/35/19/8 over four; stage 6 splits 25/25/26/24.
     */
    private static class_3414 chooseSoundFieldEvent() {
        int roll = RANDOM.nextInt(100);
        if (stage <= 3) { return DeprivedMod.FIELD_DRONE; }
        if (stage == 4) { return roll < 65 ? DeprivedMod.FIELD_DRONE : DeprivedMod.FIELD_UNKNOWN; }
        if (stage == 5) {
            return roll < 38 ? DeprivedMod.FIELD_DRONE
                : roll < 73 ? DeprivedMod.FIELD_UNKNOWN
                : roll < 92 ? DeprivedMod.FIELD_INDUSTRIAL : DeprivedMod.FIELD_WHISPERS;
        }
        return roll < 25 ? DeprivedMod.FIELD_DRONE
            : roll < 50 ? DeprivedMod.FIELD_UNKNOWN
            : roll < 76 ? DeprivedMod.FIELD_INDUSTRIAL : DeprivedMod.FIELD_WHISPERS;
    }

    /**
     * Each sound is halted before the list is emptied; clearing alone would only drop the
     * references.
     */
    private static void clearSoundFields() {
        for (AmbientAnchorSound sound : SOUND_FIELDS) { sound.halt(); }
        SOUND_FIELDS.clear();
    }

    /**
     * 18 to 57 ticks stretched by 1 + 0.55 * power; the start position is a screen-height
     * percentage from 12 to 88.
     */
    private static void startTracking() {
        trackingTicks = trackingDuration = (int)((18 + RANDOM.nextInt(40)) * (1.0F + visualPower() * 0.55F));
        trackingY = 12 + RANDOM.nextInt(77);
    }

    /**
     * 70 to 169 ticks stretched by 1 + 0.35 * power, on a randomly chosen edge.
     */
    private static void startBurn() {
        burnTicks = burnDuration = (int)((70 + RANDOM.nextInt(100)) * (1.0F + visualPower() * 0.35F));
        burnSide = RANDOM.nextBoolean() ? 1 : -1;
    }

    /**
     * Fixed values so the three analog effects can be seen at once; 80 channel ticks exceed the
     * 56-tick half period, so drawChannelLoss passes through a negative sine and relies on its
     * abs.
     */
    public static void previewAnalog() {
        trackingDuration = 90; trackingTicks = 90; trackingY = 46;
        burnDuration = 150; burnTicks = 150; burnSide = RANDOM.nextBoolean() ? 1 : -1;
        channelTicks = 80;
    }

    /**
     * Sends the local config only when the server accepts ConfigPacket.ID; otherwise it silently
     * does nothing.
     */
    public static void applyServerConfig() {
        if (ClientPlayNetworking.canSend(ConfigPacket.ID)) {
            ClientPlayNetworking.send(ConfigPacket.ID, ConfigPacket.create(DeprivedMod.config()));
        }
    }

    /**
     * Overwrites any figure already showing with a fresh side and height.
     */
    private static void startPeripheral(int duration) {
        peripheralTicks = duration;
        peripheralSide = RANDOM.nextBoolean() ? 1 : -1;
        peripheralHeight = 0.34F + RANDOM.nextFloat() * 0.28F;
    }

    /**
     * Drawing order is edge noise, grain, analog layers, the server effect, the edge figure and
     * finally the debug panel, so later layers sit on top.
     */
    private static void render(class_332 graphics, float tickDelta) {
        if (stage == 0) {
            if (debug.enabled) { drawDebug(graphics); }
            return;
        }
        int width = graphics.method_51421();
        int height = graphics.method_51443();
        float power = visualPower();
        // Stage 1 gives 0, so no edge noise; stage 4 at power 1 gives 3 * 9 = 27, capped by
        // cornerShadowMaximumOpacity.
        int ambientAlpha = Math.min(DeprivedMod.config().cornerShadowMaximumOpacity,
            Math.max(0, (int)((stage - 1) * (4.0F + power * 5.0F))));
        drawEdgeNoise(graphics, width, height, ambientAlpha, tickDelta);
        if (DeprivedMod.config().filmGrain) { drawGrain(graphics, width, height); }
        if (DeprivedMod.config().analogVisuals) {
            if (DeprivedMod.config().exposureBreathing) { drawExposureBreathing(graphics, width, height, tickDelta); }
            if (DeprivedMod.config().rollingInterference) { drawRollingInterference(graphics, width, height, tickDelta); }
            if (DeprivedMod.config().chromaticBleed) { drawChromaticBleed(graphics, width, height, tickDelta); }

            if (trackingTicks > 0) { drawTrackingSlip(graphics, width, height); }
            if (burnTicks > 0) { drawFilmBurn(graphics, width, height); }
            if (channelTicks > 0) { drawChannelLoss(graphics, width, height); }
            if (DeprivedMod.config().phosphorTrails && stage >= 3) { drawPhosphorTrail(graphics, width, height, tickDelta); }
            // Power passes 1.15 only at intensities between 60 and 65 percent or higher: 60 gives
            // about 0.998 and 65 about 1.23.
            if (power > 1.15F) { drawSevereCorruption(graphics, width, height, power); }
        }
        if (effectTicks > 0) {
            // Runs from 1 just after receipt down to 1 / effectDuration on the last tick.
            float life = (float)effectTicks / effectDuration;
            if (effectType == VisualPacket.BLINK) {
                drawBlink(graphics, width, height, life, strength);
            } else if (effectType == VisualPacket.PULSE || effectType == VisualPacket.FRACTURE) {
                // sin((1 - life) * pi) rises and falls once over the effect, so with strength 1
                // the extra noise peaks at alpha 40 halfway through.
                int alpha = (int)((12.0F + strength * 28.0F) * Math.sin((1.0F - life) * Math.PI));
                drawEdgeNoise(graphics, width, height, Math.max(0, alpha), tickDelta);
            }
        }
        // The toggle is checked at draw time, so turning it off hides a figure that is already
        // counting down.
        if (DeprivedMod.config().peripheralHallucinations && peripheralTicks > 0) {
            drawPeripheralFigure(graphics, width, height);
        }
        if (debug.enabled) { drawDebug(graphics); }
    }

    /**
     * Creates a local-only entity of the requested kind at the given position and tracks it for
     * removal.
     */
    private static void receiveHallucination(class_310 client, int kind, double x, double y, double z,
                                             int duration, boolean persistent) {
        // CLEAR clears even when there is no world or world hallucinations are disabled in the
        // config.
        if (kind == HallucinationPacket.CLEAR) {
            clearHallucinations();
            return;
        }
        if (client.field_1687 == null || !DeprivedMod.config().worldHallucinations) { return; }
        // Two kinds have their own entity types; every other kind value falls back to
        // class_1299.field_6091.
        class_1297 entity = switch (kind) {
            case HallucinationPacket.CREEPER -> class_1299.field_6046.method_5883(client.field_1687);
            case HallucinationPacket.HUMAN -> class_1299.field_6051.method_5883(client.field_1687);
            default -> class_1299.field_6091.method_5883(client.field_1687);
        };
        if (entity == null) { return; }
        // The same id goes to the entity, the world and the map, keeping the three in step.
        int id = nextEntityId--;
        entity.method_5838(id);
        entity.method_5814(x, y, z);
        entity.method_5803(true);
        entity.method_5875(true);
        if (entity instanceof class_1308 mob) { mob.method_5977(true); }
        if (client.field_1724 != null) {
            double dx = client.field_1724.method_23317() - x;
            double dz = client.field_1724.method_23321() - z;
            // Yaw from atan2(-dx, dz) turns the entity toward the player's horizontal position;
            // with the player due +x (dz = 0) it gives -90 degrees.
            entity.method_36456((float)Math.toDegrees(Math.atan2(-dx, dz)));
        }
        client.field_1687.method_2942(id, entity);
        // The limit runs before put, so the new entity is not counted: with 4 persistent ones, one
        // is evicted and the new one brings the count back to 4.
        if (persistent) { limitPersistentHallucinations(); }
        HALLUCINATIONS.put(id, new ClientHallucination(entity, duration, persistent));
    }

    /**
     * Counts persistent entries and, at 4 or more, removes the one with the fewest remaining ticks
     * from both the world and the map.
     */
    private static void limitPersistentHallucinations() {
        ClientHallucination oldest = null;
        Integer oldestId = null;
        int count = 0;
        for (var entry : HALLUCINATIONS.entrySet()) {
            if (entry.getValue().persistent) {
                count++;
                if (oldest == null || entry.getValue().ticks < oldest.ticks) {
                    oldest = entry.getValue();
                    oldestId = entry.getKey();
                }
            }
        }
        if (count >= 4 && oldest != null) {
            oldest.entity.method_31472();
            HALLUCINATIONS.remove(oldestId);
        }
    }

    /**
     * Ages every tracked entity once per tick and removes those that expire, are already gone, or
     * were stared at.
     */
    private static void tickHallucinations(class_310 client) {
        if (client.field_1687 == null) {
            // Without a world the map is emptied without calling method_31472 on the entities.
            HALLUCINATIONS.clear();
            return;
        }
        Iterator<Map.Entry<Integer, ClientHallucination>> iterator = HALLUCINATIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            ClientHallucination hallucination = iterator.next().getValue();
            hallucination.ticks--;
            if (client.field_1724 != null) {
                // Vector from the player's method_33571 point to a point 0.55 of the entity's
                // method_17682 above its position.
                class_243 toward = hallucination.entity.method_19538()
                    .method_1031(0.0D, hallucination.entity.method_17682() * 0.55D, 0.0D)
                    .method_1020(client.field_1724.method_33571());
                double distance = toward.method_1033();
                // A transient hallucination looked at directly vanishes within a few ticks.
                if (!hallucination.persistent && distance > 0.0D && distance < 32.0D) {
                    // Dot product of method_5828 with the unit direction; if method_5828 is a unit
                    // vector, 0.988 is the cosine of about 8.9 degrees.
                    double alignment = client.field_1724.method_5828(1.0F).method_1026(toward.method_1021(1.0D / distance));
                    // Taking the minimum only shortens the remaining life, so staring cannot
                    // extend it and an entity already below 4 is left alone.
                    if (alignment > 0.988D) { hallucination.ticks = Math.min(hallucination.ticks, 4); }
                }
            }
            // The iterator's remove is used so entries can be dropped while walking the map.
            if (hallucination.ticks <= 0 || hallucination.entity.method_31481()) {
                hallucination.entity.method_31472();
                iterator.remove();
            }
        }
    }

    /**
     * Removes every tracked entity, persistent or not, then empties the map.
     */
    private static void clearHallucinations() {
        for (ClientHallucination hallucination : HALLUCINATIONS.values()) { hallucination.entity.method_31472(); }
        HALLUCINATIONS.clear();
    }

    /**
     * Draws scrolling grain tiles plus random short streaks, both scaled by grainMaximumOpacity.
     */
    private static void drawGrain(class_332 graphics, int width, int height) {
        int maximum = DeprivedMod.config().grainMaximumOpacity;
        if (maximum <= 0) { return; }
        float power = visualPower();
        float level = maximum / 100.0F;
        int tile = 128;
        // Level 0.5 gives 2 layers; the total opacity is split across the layers, and every layer
        // after the first is drawn at 0.82 of its share.
        int layers = level > 0.82F ? 3 : level > 0.42F ? 2 : 1;
        // Example: level 0.5 at stage 4 gives 0.41 * 0.88, about 0.36, i.e. 0.18 for the first
        // layer and about 0.148 for the second.
        float opacity = Math.min(0.92F, (0.08F + level * 0.66F) * (0.62F + stage * 0.065F));
        RenderSystem.enableBlend();
        for (int layer = 0; layer < layers; layer++) {
            int frame = (int)((clientTicks / 2L + layer) % GRAIN_TEXTURES.length);
            // floorMod makes each offset fall between -127 and 0, so the tile grid always starts
            // at or before the screen edge and covers it fully.
            int offsetX = -Math.floorMod((int)(clientTicks * (3 + layer * 2) + layer * 47), tile);
            int offsetY = -Math.floorMod((int)(clientTicks * (2 + layer) + layer * 71), tile);
            RenderSystem.setShaderColor(1, 1, 1, (opacity / layers) * (layer == 0 ? 1 : 0.82F));
            for (int y = offsetY; y < height; y += tile) {
                for (int x = offsetX; x < width; x += tile) {
                    graphics.method_25293(GRAIN_TEXTURES[frame], x, y, tile, tile, 0.0F, 0.0F, 256, 256, 256, 256);
                }
            }
        }
        // Resets the shader color so that later draws are not tinted by the last layer's alpha.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        // Higher grain levels draw fewer streaks; stage 6 at power 1 with level 0.5 gives 6 * 2.3
        // * 0.725, about 10.
        int scanlines = Math.min(70, (int)(stage * (0.5F + power * 1.8F) * (1.0F - level * 0.55F)));
        int scanAlpha = Math.min(100, Math.max(2, (int)(maximum * 0.42F + power * 5.0F)));
        for (int i = 0; i < scanlines; i++) {
            int y = RANDOM.nextInt(Math.max(1, height));
            int x = RANDOM.nextInt(Math.max(1, width));
            int length = Math.max(8, (int)(width * (0.04D + RANDOM.nextFloat() * 0.12D * Math.max(1.0F, power))));
            // Streaks are one pixel tall, sometimes two above power 2.5, and are clipped to the
            // screen.
            graphics.method_25294(x, y, Math.min(width, x + length),
                Math.min(height, y + 1 + (power > 2.5F && RANDOM.nextInt(5) == 0 ? 1 : 0)),
                (scanAlpha << 24) | 0xB8AFB7);
        }
    }

    /**
     * Two strips at the side edges whose width and alpha both grow with stage - 3; at stage 3 or
     * below the alpha is 0.
     */
    private static void drawColorDrift(class_332 graphics, int width, int height) {
        int alpha = Math.max(0, stage - 3);
        graphics.method_25294(0, 0, Math.max(1, stage - 3), height, (alpha << 24) | 0x401040);
        graphics.method_25294(width - Math.max(1, stage - 3), 0, width, height, (alpha << 24) | 0x104028);
    }

    /**
     * Maps intensity i (0..1) to i * (0.35 + 3.65 * i^2): 0.5 gives about 0.63 and 1.0 gives 4.0,
     * so the top of the slider grows much faster.
     */
    private static float visualPower() {
        float intensity = DeprivedMod.config().analogEffectIntensity / 100.0F;
        return intensity * (0.35F + 3.65F * intensity * intensity);
    }

    private static void drawExposureBreathing(class_332 graphics, int width, int height, float tickDelta) {
        if (stage < 2) { return; }
        // The inner slow sine bends the phase of the outer one, so the brightness wave has no
        // fixed period.
        double t = (clientTicks + tickDelta) * 0.011D;
        double wave = 0.5D + 0.5D * Math.sin(t + Math.sin(t * 0.31D) * 1.7D);
        // Maximum alpha is (2 + 1.8 * stage) * power, e.g. about 51 at stage 6 with power 4.
        int alpha = (int)((2.0D + stage * 1.8D) * wave * visualPower());
        if (alpha > 0) { graphics.method_25294(0, 0, width, height, (alpha << 24) | 0xB5A6A0); }
    }

    private static void drawRollingInterference(class_332 graphics, int width, int height, float tickDelta) {
        if (stage < 2) { return; }
        int band = Math.max(8, height / 22);
        // The band moves down by 0.19 + 0.025 * stage pixels per tick and wraps over height +
        // band, starting a band-height above the top.
        int y = (int)(((clientTicks + tickDelta) * (0.19D + stage * 0.025D)) % (height + band)) - band;
        int alpha = Math.max(2, (int)((stage + 1) * 2.2F * visualPower()));
        for (int i = 0; i < band; i++) {
            // Triangular fade: 0 at both edges of the band and 1 at its middle row.
            float fade = 1.0F - Math.abs(i - band * 0.5F) / (band * 0.5F);
            int a = (int)(alpha * Math.max(0.0F, fade));
            if (a > 0) { graphics.method_25294(0, y + i, width, y + i + 1, (a << 24) | 0xC8C0BA); }
        }
    }

    private static void drawChromaticBleed(class_332 graphics, int width, int height, float tickDelta) {
        if (stage < 3) { return; }
        double breathe = 0.35D + 0.65D * (0.5D + 0.5D * Math.sin((clientTicks + tickDelta) * 0.017D));
        float power = visualPower();
        // The alpha is checked after depth is computed, so at power 0 nothing is drawn even though
        // depth is at least 1.
        int alpha = (int)((stage - 2) * 5 * breathe * power);
        int depth = Math.max(1, (int)((stage - 2) * (2.0F + power * 2.0F)));
        if (alpha <= 0) { return; }
        graphics.method_25294(0, 0, depth, height, (alpha << 24) | 0xD02B58);
        graphics.method_25294(width - depth, 0, width, height, (alpha << 24) | 0x20B8B0);
        graphics.method_25294(0, 0, width, 1, (Math.max(1, alpha / 2) << 24) | 0x7560D8);
    }

    private static void drawTrackingSlip(class_332 graphics, int width, int height) {
        // The max(1, ...) guards the division; the envelope rises from 0 to 1 and back over the
        // slip.
        float life = (float)trackingTicks / Math.max(1, trackingDuration);
        float envelope = (float)Math.sin((1.0F - life) * Math.PI);
        int y = height * trackingY / 100;
        int h = Math.max(2, height / 90 + (int)(envelope * height / 55.0F));
        int alpha = Math.min(210, (int)((8 + stage * 3) * envelope * visualPower()));
        if (alpha <= 0) { return; }
        graphics.method_25294(0, y, width, y + h, (alpha << 24) | 0xC5BEC0);
        int tear = Math.max(4, (int)(width * 0.018D * envelope));
        // The tear alphas are capped at 35, so these colored edges stay faint however strong the
        // band is.
        graphics.method_25294(0, y - 1, tear, y + h + 1, (Math.min(35, alpha + 8) << 24) | 0xB62D55);
        graphics.method_25294(width - tear, y + 1, width, y + h + 3, (Math.min(35, alpha + 8) << 24) | 0x2A9D9A);
        for (int i = 0; i < 3; i++) {
            graphics.method_25294(0, y + h + 2 + i * 2, width, y + h + 3 + i * 2, (Math.max(1, alpha / 3) << 24) | 0x302A32);
        }
    }

    /**
     * Twelve strips on one edge, fading from the edge inward, with a total width of 2.5 to 10
     * percent of the screen.
     */
    private static void drawFilmBurn(class_332 graphics, int width, int height) {
        float life = (float)burnTicks / Math.max(1, burnDuration);
        float envelope = (float)Math.sin((1.0F - life) * Math.PI);
        int depth = (int)(width * (0.025D + 0.075D * envelope));
        for (int i = 0; i < 12; i++) {
            float fade = 1.0F - i / 12.0F;
            int alpha = Math.min(180, (int)(18.0F * envelope * fade * visualPower()));
            if (alpha <= 0) { continue; }
            // Strip i covers depth * i / 12 to depth * (i + 1) / 12 from the chosen edge, so the
            // strips tile without gaps.
            int x1 = burnSide < 0 ? i * depth / 12 : width - ((i + 1) * depth / 12);
            int x2 = burnSide < 0 ? (i + 1) * depth / 12 : width - i * depth / 12;
            int tint = i < 3 ? 0x8C2734 : i < 7 ? 0x9A5938 : 0x66445E;
            graphics.method_25294(x1, 0, x2, height, (alpha << 24) | tint);
        }
    }

    private static void drawChannelLoss(class_332 graphics, int width, int height) {
        // A half period of 56 ticks; abs keeps the alpha positive for counts above 56, such as the
        // preview value 80.
        float envelope = (float)Math.sin((channelTicks / 56.0F) * Math.PI);
        int alpha = Math.min(150, (int)((3 + stage) * Math.abs(envelope) * visualPower()));
        if (alpha > 0) {
            // The tint alternates between two colors on even and odd ticks.
            graphics.method_25294(0, 0, width, height, (alpha << 24) | (channelTicks % 2 == 0 ? 0x446F68 : 0x79505E));
        }
    }

    /**
     * Two 2-by-1 marks beside the screen center; at stage 3 the alpha is pulse * power, which
     * reaches at most 4.
     */
    private static void drawPhosphorTrail(class_332 graphics, int width, int height, float tickDelta) {
        double pulse = 0.5D + 0.5D * Math.sin((clientTicks + tickDelta) * 0.07D);
        int alpha = Math.min(100, (int)((stage - 2) * pulse * visualPower()));
        if (alpha <= 0) { return; }
        int cx = width / 2, cy = height / 2;
        graphics.method_25294(cx + 3, cy, cx + 5, cy + 1, (alpha << 24) | 0x42B9AD);
        graphics.method_25294(cx - 5, cy, cx - 3, cy + 1, (alpha << 24) | 0xB53C67);
    }

    private static void drawSevereCorruption(class_332 graphics, int width, int height, float power) {
        float excess = power - 1.15F;
        // Power 4 gives an excess of 2.85 and 3 + 39 = 42 fragments, at most 48.
        int fragments = Math.min(48, 3 + (int)(excess * 14.0F));
        for (int i = 0; i < fragments; i++) {
            int y = RANDOM.nextInt(Math.max(1, height));
            int h = 1 + RANDOM.nextInt(Math.max(1, 1 + (int)excess));
            int x = RANDOM.nextInt(Math.max(1, width));
            // The width is clamped to width - x, so each fragment ends at or before the right
            // edge.
            int w = Math.min(width - x, Math.max(6, (int)(width * (0.03D + RANDOM.nextFloat() * 0.18D * excess))));
            int alpha = Math.min(105, 5 + (int)(excess * 18.0F) + RANDOM.nextInt(8));
            int tint = i % 3 == 0 ? 0xA52E58 : i % 3 == 1 ? 0x249C96 : 0xC0B4B0;
            graphics.method_25294(x, y, x + w, Math.min(height, y + h), (alpha << 24) | tint);
        }
        // Above power 3.2 a solid band also scrolls down by 3 pixels per tick, wrapping like the
        // rolling interference.
        if (power > 3.2F) {
            int bandHeight = Math.max(3, (int)(height * (power - 3.1F) * 0.035F));
            int y = (int)((clientTicks * 3L) % (height + bandHeight)) - bandHeight;
            graphics.method_25294(0, y, width, Math.min(height, y + bandHeight),
                (Math.min(90, (int)(25.0F + (power - 3.2F) * 55.0F)) << 24) | 0xC6BAC4);
        }
    }

    /**
     * Scatters small dark patches along the four screen edges, denser and deeper as power grows.
     */
    private static void drawEdgeNoise(class_332 graphics, int width, int height, int alpha, float tickDelta) {
        if (alpha <= 0) { return; }
        float power = visualPower();
        // Depth is the inward reach: at least 12 pixels, and a ninth of the shorter side at power
        // 0.
        int depth = Math.max(12, (int)(Math.min(width, height) * (1.0F / 9.0F + power * 0.035F)));
        double time = (clientTicks + tickDelta) * 0.022D;
        // Power 4 gives 112 + 980 = 1092 patches, under the cap of 1200.
        int patches = Math.min(1200, 112 + (int)(power * 245.0F));
        for (int i = 0; i < patches; i++) {
            // Each patch derives stable pseudo-random parameters from its index.
            long hash = mix(i * 0x9E3779B97F4A7C15L);
            // The low two bits pick the edge: 0 left, 1 right, 2 top, 3 bottom.
            int side = (int)(hash & 3L);
            double phase = (((hash >>> 8) & 0xFFFFL) / 65535.0D) * Math.PI * 2.0D;
            double speed = 0.18D + (((hash >>> 24) & 0xFFL) / 255.0D) * 0.42D;
            int edgeLength = side < 2 ? height : width;
            double base = (((hash >>> 32) & 0xFFFFL) / 65535.0D) * edgeLength;
            // Patches slide along their edge at their own speed and wrap at the edge length.
            int along = (int)((base + (clientTicks + tickDelta) * speed) % Math.max(1, edgeLength));
            int inward = (int)((((hash >>> 48) & 0xFFL) / 255.0D) * depth);
            int size = 2 + (int)((hash >>> 56) & 7L) + (int)power;
            double breathe = 0.32D + 0.68D * (0.5D + 0.5D * Math.sin(time + phase));
            // Patches fade toward the inside: inward 0 gives 1 and inward near depth gives nearly
            // 0.
            double depthFade = Math.pow(1.0D - inward / (double)depth, 1.7D);
            // A per-patch factor between 0.45 and 0.95 varies the strength of neighbouring
            // patches.
            int patchAlpha = (int)(alpha * breathe * depthFade * (0.45D + (((hash >>> 16) & 0x7FL) / 254.0D)));
            if (patchAlpha <= 0) { continue; }
            int x, y, w, h;
            if (side == 0) {
                x = inward;
                y = along;
                w = size;
                h = size * 2;
            } else if (side == 1) {
                x = width - inward - size;
                y = along;
                w = size;
                h = size * 2;
            } else if (side == 2) {
                x = along;
                y = inward;
                w = size * 2;
                h = size;
            } else {
                x = along;
                y = height - inward - size;
                w = size * 2;
                h = size;
            }
            // From stage 4, every seventh patch uses a slightly lighter tint.
            int tint = i % 7 == 0 && stage >= 4 ? 0x100810 : 0x050306;
            graphics.method_25294(Math.max(0, x), Math.max(0, y), Math.min(width, x + w), Math.min(height, y + h),
                (Math.min(255, patchAlpha) << 24) | tint);
        }
    }

    // 64-bit bit mixer used to scramble patch indices.
    private static long mix(long value) {
        value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
        value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
        return value ^ (value >>> 31);
    }

    /**
     * Six bands close in from the top and bottom, up to 22 percent of the height each at full
     * strength and midway through.
     */
    private static void drawBlink(class_332 graphics, int width, int height, float life, float amount) {
        float closure = (float)Math.sin((1.0F - life) * Math.PI);
        int lid = (int)(height * 0.22F * closure * amount);
        for (int i = 0; i < 6; i++) {
            int band = Math.max(1, lid / 6);
            // Alpha runs from 35 at the screen edge to 175 at the innermost band.
            int alpha = 35 + i * 28;
            graphics.method_25294(0, i * band, width, (i + 1) * band, alpha << 24);
            graphics.method_25294(0, height - (i + 1) * band, width, height - i * band, alpha << 24);
        }
    }

    /**
     * Draws a head, body and one side protrusion as flat dark rectangles near the chosen edge,
     * fading out over its last 7 ticks.
     */
    private static void drawPeripheralFigure(class_332 graphics, int width, int height) {
        float fade = Math.min(1.0F, peripheralTicks / 7.0F);
        int alpha = (int)((18 + stage * 7) * fade);
        int figureHeight = (int)(height * peripheralHeight);
        int bodyWidth = Math.max(3, figureHeight / 8);
        int margin = Math.max(0, width / 100);
        int x = peripheralSide < 0 ? margin : width - margin - bodyWidth;
        int y = (int)(height * 0.48F - figureHeight * 0.42F);
        // Alpha is capped at 95; stage 6 gives 18 + 42 = 60 before the fade.
        int color = Math.min(95, alpha) << 24;
        int head = Math.max(3, bodyWidth * 2 / 3);
        graphics.method_25294(x + (bodyWidth - head) / 2, y, x + (bodyWidth + head) / 2, y + head, color);
        graphics.method_25294(x, y + head - 1, x + bodyWidth, y + figureHeight, color);
        graphics.method_25294(peripheralSide < 0 ? x : x - bodyWidth / 2, y + head + 2,
            peripheralSide < 0 ? x + bodyWidth + bodyWidth / 2 : x + bodyWidth, y + figureHeight / 2, color);
    }

    /**
     * Builds the panel lines from the server snapshot and local state, sizes the box to the widest
     * line, then draws box, stage bar and text.
     */
    private static void drawDebug(class_332 graphics) {
        class_310 client = class_310.method_1551();
        String context = (debug.underground ? "underground " : "")
            + (debug.isolated ? "isolated " : "")
            + (debug.storm ? "storm" : "");
        if (context.isBlank()) { context = "open / accompanied / clear"; }
        String serverActive = debug.footsteps > 0 ? "footsteps " : "";
        // disturbanceKind 1 is shown as knocking and any other value as scratching.
        if (debug.disturbanceTicks > 0) { serverActive += debug.disturbanceKind == 1 ? "knocking " : "scratching "; }
        if (debug.heartbeat > 0) { serverActive += "heartbeat"; }
        if (serverActive.isBlank()) { serverActive = "none"; }
        String localEffect = effectTicks > 0 ? effectName(effectType) + " " + formatTicks(effectTicks) : "none";

        String[] lines = new String[] {
            "DEPRIVED  //  SIGNAL MONITOR",
            String.format("Awake  %.2f days    Stage  %d/6", debug.awakeTicks / 24000.0D, debug.stage),
            String.format("Profile  %s   A%d V%d P%d F%d", debug.profile, debug.audio, debug.visual, debug.paranoia, debug.physical),
            String.format("Context  light %d   %s", debug.light, context.trim()),
            String.format("Next event  %s", formatTicks(debug.cooldown)),
            String.format("Last  %s   %ds ago   pool %d", debug.lastEvent, debug.lastAge, debug.poolSize),
            "Server active  " + serverActive.trim(),
            String.format("Client  entities %d (%d stable)   peripheral %s",
                HALLUCINATIONS.size(), persistentCount(), peripheralTicks > 0 ? formatTicks(peripheralTicks) : "none"),
            soundFieldDebug(client),
            "Visual  " + localEffect,
            String.format("Analog %d%%   grain %d   edge %d",
                DeprivedMod.config().analogEffectIntensity, DeprivedMod.config().grainMaximumOpacity,
                DeprivedMod.config().cornerShadowMaximumOpacity),
            "Signal  " + analogState()
        };
        int width = 0;
        // The panel is as wide as the widest line measured with field_1772.
        for (String line : lines) { width = Math.max(width, client.field_1772.method_1727(line)); }
        int x = 6, y = 6, lineHeight = 10, padding = 5;
        graphics.method_25294(x, y, x + width + padding * 2, y + lines.length * lineHeight + padding * 2, 0xD0141719);
        graphics.method_25294(x, y, x + 3, y + lines.length * lineHeight + padding * 2, stageColor(debug.stage));
        graphics.method_25294(x + 3, y, x + width + padding * 2, y + 1, 0x8851A59C);
        for (int i = 0; i < lines.length; i++) {
            graphics.method_51433(client.field_1772, lines[i], x + padding + 2, y + padding + i * lineHeight,
                i == 0 ? 0xFFD7A5BD : i % 3 == 0 ? 0xFF9FC6BD : 0xFFC4BBB8, false);
        }
    }

    /**
     * Later checks win, so channel drift is shown over film burn, which is shown over tracking
     * slip.
     */
    private static String analogState() {
        String value = "stable";
        if (trackingTicks > 0) { value = "tracking slip"; }
        if (burnTicks > 0) { value = "film burn"; }
        if (channelTicks > 0) { value = "channel drift"; }
        return value;
    }

    private static long persistentCount() {
        return HALLUCINATIONS.values().stream().filter(h -> h.persistent).count();
    }

    /**
     * When anchors exist, the nearest is found by squared distance and the square root is taken
     * only for the one shown.
     */
    private static String soundFieldDebug(class_310 client) {
        if (SOUND_FIELDS.isEmpty()) {
            return String.format("Audio fields  0   next %s", formatTicks(nextSoundFieldTicks));
        }
        AmbientAnchorSound nearest = SOUND_FIELDS.stream()
            .min(Comparator.comparingDouble(field -> field.distanceSquared(
                client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321())))
            .orElse(SOUND_FIELDS.get(0));
        double distance = Math.sqrt(nearest.distanceSquared(client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321()));
        return String.format("Audio fields  %d   nearest %s %.0fm vol %.2f",
            SOUND_FIELDS.size(), nearest.eventName(), distance, nearest.currentVolume());
    }

    /**
     * Debug labels for each effect type; unknown types read as none.
     */
    private static String effectName(int type) {
        return switch (type) {
            case VisualPacket.BLINK -> "blink";
            case VisualPacket.FLASH -> "peripheral";
            case VisualPacket.STATIC -> "figure";
            case VisualPacket.PULSE -> "shadow pulse";
            case VisualPacket.SHAKE -> "presence";
            case VisualPacket.FRACTURE -> "deep shadow";
            default -> "none";
        };
    }

    /**
     * Twenty ticks per second: 30 ticks become 1.5s.
     */
    private static String formatTicks(int ticks) {
        return String.format("%.1fs", ticks / 20.0D);
    }

    /**
     * Stage 0 gets its own color; stages 1 and 2 and stages 3 and 4 share colors, and every other
     * value uses the last one.
     */
    private static int stageColor(int value) {
        return switch (value) {
            case 0 -> 0xFF52675C;
            case 1, 2 -> 0xFF7A715D;
            case 3, 4 -> 0xFF75545C;
            default -> 0xFF6E283B;
        };
    }

    /**
     * Server snapshot shown by drawDebug, with components in the order the debug packet is read.
     */
    @Environment(EnvType.CLIENT)
    private record DebugState(boolean enabled, int awakeTicks, int stage, int cooldown, String profile,
                              int audio, int visual, int paranoia, int physical, int light, boolean underground,
                              boolean isolated, boolean storm, String lastEvent, int lastAge, int poolSize,
                              int footsteps, int disturbanceKind, int disturbanceTicks, int heartbeat) {
        /**
         * Placeholder with enabled false, text fields set to none and light set to 15.
         */
        private static DebugState disabled() {
            return new DebugState(false, 0, 0, 0, "none", 0, 0, 0, 0, 15, false, false, false, "none", 0, 0, 0, 0, 0, 0);
        }
    }
}
