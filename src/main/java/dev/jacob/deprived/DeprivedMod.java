/*
 * Escalates disturbances for each player as their awake time grows. At initialization it loads the
 * config, registers WEEPING_STONE, an item wrapping it, CURSED_RELIC, sixteen sounds, creative-tab
 * entries, a server tick handler and the /deprived command tree. On every server tick, each online
 * player's DreadState (kept in STATES by UUID) advances its timed sound sequences. Once per
 * second, stageFor maps the player's awake ticks to a stage from 0 to 6, and that pass drives
 * stage changes, sleep detection, periodic pressure and cooldown-gated random events.
 * triggerRandomEvent builds a weighted pool of event names, and triggerEvent turns one name into
 * sounds, particles, status effects, client overlays (VisualPacket) or hallucinations
 * (HallucinationPacket).
 */
package dev.jacob.deprived;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All state is static, so the handlers registered by one onInitialize call share it across the
 * whole server process.
 */
public final class DeprivedMod implements ModInitializer {
    public static final String MOD_ID = "deprived";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Ticks per in-game day; stageFor divides awake ticks by this to get days, and status prints
     * days the same way, e.g. 36000 ticks shows as 1.5 days.
     */
    private static final int DAY_TICKS = 24000;
    /**
     * Per-player DreadState, created on first lookup by state() and shared by the tick loop, the
     * event code and the commands.
     */
    private static final Map<UUID, DreadState> STATES = new HashMap<>();
    /**
     * Null until onInitialize loads it, and replaced as a whole by /deprived reload, so code reads
     * this field each time instead of keeping its own copy.
     */
    private static DeprivedConfig config;
    /**
     * Shared by all players and wrapped at 100, so every player gets the per-second pass on the
     * same ticks (counter 0, 20, 40, 60, 80) and the five-second refreshes when it is 0.
     */
    private static int tickCounter;

    public static final class_2248 WEEPING_STONE = new class_2248(
            class_4970.class_2251.method_9637().method_9629(2.5f, 8.0f)
                    .method_9626(class_2498.field_29033).method_9631(state -> 1));
    public static final class_1792 CURSED_RELIC = new CursedRelicItem(
            new class_1792.class_1793().method_7889(1).method_7895(13).method_7894(class_1814.field_8904));

    /**
     * Sound events are built when the class loads and registered later in onInitialize; the name
     * given to sound() and to registerSound must match for each one.
     */
    public static final class_3414 HAUNTED_FOOTSTEP = sound("haunted_footstep");
    public static final class_3414 KNOCK = sound("knock");
    public static final class_3414 SCRATCH = sound("scratch");
    public static final class_3414 BREATH = sound("breath");
    public static final class_3414 WHISPER = sound("whisper");
    public static final class_3414 DOOR = sound("door");
    public static final class_3414 IMPACT = sound("impact");
    public static final class_3414 DRONE = sound("drone");
    public static final class_3414 RADIO_SIGNAL = sound("radio_signal");
    public static final class_3414 DISTANT_SINGING = sound("distant_singing");
    public static final class_3414 RISING_DREAD = sound("rising_dread");
    public static final class_3414 DEEP_DRONE = sound("deep_drone");
    public static final class_3414 FIELD_DRONE = sound("field_drone");
    public static final class_3414 FIELD_INDUSTRIAL = sound("field_industrial");
    public static final class_3414 FIELD_UNKNOWN = sound("field_unknown");
    public static final class_3414 FIELD_WHISPERS = sound("field_whispers");

    /**
     * Config is loaded first because tick, playFar, visual and spawnHallucinations all read the
     * static config field.
     */
    @Override
    public void onInitialize() {
        config = DeprivedConfig.load();
        ConfigPacket.register();

        // The block and the item that wraps it share the id weeping_stone in two separate
        // registries.
        class_2378.method_10230(class_7923.field_41175, id("weeping_stone"), WEEPING_STONE);
        class_2378.method_10230(class_7923.field_41178, id("weeping_stone"), new class_1747(WEEPING_STONE, new class_1792.class_1793()));
        class_2378.method_10230(class_7923.field_41178, id("cursed_relic"), CURSED_RELIC);
        registerSound("haunted_footstep", HAUNTED_FOOTSTEP);
        registerSound("knock", KNOCK);
        registerSound("scratch", SCRATCH);
        registerSound("breath", BREATH);
        registerSound("whisper", WHISPER);
        registerSound("door", DOOR);
        registerSound("impact", IMPACT);
        registerSound("drone", DRONE);
        registerSound("radio_signal", RADIO_SIGNAL);
        registerSound("distant_singing", DISTANT_SINGING);
        registerSound("rising_dread", RISING_DREAD);
        registerSound("deep_drone", DEEP_DRONE);
        registerSound("field_drone", FIELD_DRONE);
        registerSound("field_industrial", FIELD_INDUSTRIAL);
        registerSound("field_unknown", FIELD_UNKNOWN);
        registerSound("field_whispers", FIELD_WHISPERS);

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743)
                .register(entries -> entries.method_45421(WEEPING_STONE));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> entries.method_45421(CURSED_RELIC));
        // tick runs once at the end of every server tick for all players at once.
        ServerTickEvents.END_SERVER_TICK.register(DeprivedMod::tick);
        registerCommands();
        LOGGER.info("Deprived 1.5.0: the sound does not follow you.");
    }

    private static void tick(MinecraftServer server) {
        // Everything below stops while disabled, including cooldowns and any running footstep,
        // heartbeat or disturbance sequence, so they resume where they were when re-enabled.
        if (!config.enabled) return;
        // Example: after 20 calls the counter is 20 and the per-second pass runs; after 100 calls
        // it is back to 0 and the five-second refreshes run too.
        tickCounter = (tickCounter + 1) % 100;
        for (class_3222 player : server.method_3760().method_14571()) {
            DreadState state = state(player);
            // Sequences advance on every tick, before the per-second gate, so they keep tick
            // timing and still run for spectators.
            tickSequences(player, state);
            // Counted down per tick, so N seconds of cooldown is N*20 ticks; it stops at 0 and
            // stays there until an event sets it again.
            if (state.cooldownTicks > 0) state.cooldownTicks--;
            // The per-second logic runs once every 20 ticks and skips spectators
            if (tickCounter % 20 != 0 || player.method_7325()) continue;
            int awake = awakeTicks(player);
            int stage = stageFor(awake);
            // A drop in awake time or stage means the player has slept
            if (awake < state.lastRestTicks - 200 || stage < state.stage) clearAfterSleep(player, state);
            state.lastRestTicks = awake;
            state.pressureSeconds++;
            // While lastEvent is still "none" this counter does not move; it starts counting once
            // an event has fired.
            if (!"none".equals(state.lastEvent)) state.secondsSinceLastEvent++;
            updateContext(player, state);
            // Entering a stage resets the pressure clock and sets a first cooldown of 30 to 90
            // seconds (600 to 1800 ticks); stage 0 gets no cooldown.
            if (stage != state.stage) {
                state.stage = stage;
                state.pressureSeconds = 0;
                state.cooldownTicks = stage == 0 ? 0 : (30 + player.method_6051().method_43048(61)) * 20;
                VisualPacket.sync(player, config.intenseVisuals ? stage : 0);
                LOGGER.info("{} entered deprivation stage {} after {} awake ticks", player.method_7334().getName(), stage, awake);
                if (stage >= 3) playFar(player, DRONE, 20, 36, 0.24f, 0.98f);
            } else if (tickCounter == 0) {
                VisualPacket.sync(player, config.intenseVisuals ? stage : 0);
            }
            // Runs after the stage update, so on the second a stage is entered pressureSeconds is
            // 0 and the stage 4 and higher modulo checks fire at once.
            applyStagePressure(player, state, stage);
            // The cooldown is checked only here, so an event fires on the first per-second pass
            // after it reaches 0; nextCooldown then gives the next delay in seconds.
            if (stage > 0 && state.cooldownTicks == 0) {
                triggerRandomEvent(player, stage);
                state.cooldownTicks = nextCooldown(player, stage) * 20;
            }
            if (state.debugHud) DebugPacket.send(player, state, awake);
        }
    }

    /**
     * Clears hallucinations on both the client and the server state and drops the stage to 0. With
     * stage at 0, the caller's comparison treats any current stage above 0 as a new entry, which
     * then resets pressure and cooldown.
     */
    private static void clearAfterSleep(class_3222 player, DreadState state) {
        HallucinationPacket.clear(player);
        state.clearHallucinations();
        state.stage = 0;
        state.cooldownTicks = 0;
        VisualPacket.sync(player, 0);
    }

    /**
     * Periodic symptoms from stage 3 up, timed by pressureSeconds, the seconds since the stage was
     * entered; each higher stage keeps the lower stages' effects. At stage 6 this means a blink
     * roll every five seconds, effects at multiples of 60, 50 and 35 seconds, and a persistent
     * watcher every 55 seconds.
     */
    private static void applyStagePressure(class_3222 player, DreadState state, int stage) {
        if (stage < 3) return;
        // Checked only when the shared counter is 0, i.e. every five seconds, with a 1 in 18
        // chance; at stage 4 the blink has duration 12 and strength 0.45.
        if (stage >= 3 && tickCounter == 0 && player.method_6051().method_43048(18) == 0) {
            visual(player, VisualPacket.BLINK, 8 + stage, 0.25f + stage * 0.05f, 0xFF000000);
        }
        if (stage >= 4 && state.pressureSeconds % 60 == 0) {
            player.method_6092(new class_1293(class_1294.field_5901, 140, 0, false, false));
        }
        if (stage >= 5 && state.pressureSeconds % 50 == 0) {
            // The third argument is stage - 5, so 0 at stage 5 and 1 at stage 6.
            player.method_6092(new class_1293(class_1294.field_5911, 180, stage - 5, false, false));
            visual(player, VisualPacket.PULSE, 80, 0.28f, 0x44300020);
        }
        int persistentInterval = stage >= 6 ? 55 : 95;
        // Unlike the checks around it, this one skips second 0, so the first forced persistent
        // watcher appears 55 or 95 seconds into the stage.
        if (stage >= 5 && state.pressureSeconds > 0 && state.pressureSeconds % persistentInterval == 0) {
            spawnHallucinations(player, HallucinationPacket.WATCHER, 1, true);
        }
        if (stage >= 6 && state.pressureSeconds % 35 == 0) {
            player.method_6092(new class_1293(class_1294.field_5909, 120, 0, false, false));
            player.method_6092(new class_1293(class_1294.field_5903, 180, 0, false, false));
            // With the damage switch on, each 35-second mark has a 1 in 7 chance to call
            // method_5643 with 1.0f.
            if (config.extremeStageCausesDamage && player.method_6051().method_43048(7) == 0) {
                player.method_5643(player.method_48923().method_48831(), 1.0f);
            }
        }
    }

    /**
     * Entry point for callers outside this class; an argument that is not a class_3222 is ignored,
     * and stage 0 is raised to 1 so the stage-1 pool is used.
     */
    public static void triggerRandomEvent(class_1657 rawPlayer) {
        if (rawPlayer instanceof class_3222 player) triggerRandomEvent(player, Math.max(1, state(player).stage));
    }

    private static void triggerRandomEvent(class_3222 player, int stage) {
        // The base pools grow with the stage; 6 and any higher value fall through to the default
        // pool.
        List<String> pool = switch (stage) {
            case 1 -> List.of("whisper", "knocking", "placement", "drone");
            case 2 -> List.of("whisper", "knocking", "scratching", "placement", "cavein", "drone", "breath", "radio");
            case 3 -> List.of("footsteps", "cold", "scratching", "breath", "watcher", "blink", "cavein", "singing");
            case 4 -> List.of("footsteps", "darkness", "omen", "watcher", "blink", "phantomhit", "scratching", "drone", "singing", "deepdrone");
            case 5 -> List.of("darkness", "omen", "watchers", "falsecreeper", "phantomhit", "blink", "footsteps", "drone", "breath", "radio", "singing", "riser");
            default -> List.of("darkness", "watchers", "falsecreeper", "phantomhit", "collapse", "footsteps", "omen", "scratching", "breath", "drone", "radio", "singing", "riser", "deepdrone");
        };
        // Copied because List.of returns an unmodifiable list and the weighting below appends to
        // it.
        pool = new ArrayList<>(pool);
        // Weight the pool by the player's symptom profile and surroundings
        SymptomProfile profile = state(player).profile;
        // Integer division drops remainders: an auditory score of 5 adds two copies of each of
        // these four names, and 1 adds none. Names can be added even when the base pool lacks
        // them, e.g. watcher at stage 1 through the visual score.
        addWeighted(pool, List.of("whisper", "knocking", "scratching", "drone"), profile.auditory() / 2);
        addWeighted(pool, List.of("watcher", "blink", "omen"), profile.visual() / 2);
        addWeighted(pool, List.of("placement", "footsteps", "breath", "phantomhit"), profile.paranoia() / 2);
        if (stage >= 3) addWeighted(pool, List.of("cold", "darkness"), profile.physical() / 3);
        DreadState state = state(player);
        // The context fields come from the latest updateContext call in the per-second pass.
        if (state.contextLight <= 5) addWeighted(pool, List.of("watcher", "breath", "whisper"), 2);
        if (state.contextUnderground) addWeighted(pool, List.of("scratching", "cavein", "footsteps"), 3);
        if (state.contextUnderground) addWeighted(pool, List.of("radio", "deepdrone"), 1);
        if (state.contextIsolated) addWeighted(pool, List.of("whisper", "watcher", "placement", "singing"), 2);
        if (state.contextStorm) addWeighted(pool, List.of("knocking", "placement", "drone", "radio"), 2);
        state.lastPoolSize = pool.size();
        // Every entry is equally likely, so a name's odds are its copy count over the pool size;
        // drone appearing 3 times in a 12-entry pool is drawn 1 time in 4.
        triggerEvent(player, pool.get(player.method_6051().method_43048(pool.size())));
    }

    /**
     * Appends the whole events list weight times; a weight of zero or less adds nothing.
     */
    private static void addWeighted(List<String> pool, List<String> events, int weight) {
        for (int i = 0; i < weight; i++) pool.addAll(events);
    }

    /**
     * Refreshes the four context fields once per second; triggerRandomEvent reads them to bias its
     * pool.
     */
    private static void updateContext(class_3222 player, DreadState state) {
        class_2338 pos = player.method_24515();
        state.contextLight = player.method_37908().method_22339(pos);
        // Both conditions must hold: the method_8311 check fails at the player's block and Y is
        // below 55, so a roofed spot at Y 70 does not count.
        state.contextUnderground = !player.method_37908().method_8311(pos) && pos.method_10264() < 55;
        // Isolated means no other player within 64 blocks
        state.contextIsolated = player.field_13995.method_3760().method_14571().stream().noneMatch(other -> other != player && other.method_5858(player) < 4096.0d);
        state.contextStorm = player.method_51469().method_8520(pos);
    }

    /**
     * Runs one named event. It returns false for a caller that is not a class_3222 and for a name
     * the switch does not handle, and the trigger command turns that result into 1 or 0. "random"
     * hands off to the weighted draw, and stage 0 is treated as 1.
     */
    private static boolean triggerEvent(class_1657 rawPlayer, String event) {
        if (!(rawPlayer instanceof class_3222 player)) return false;
        if (event.equals("random")) { triggerRandomEvent(player, Math.max(1, state(player).stage)); return true; }
        class_3218 level = player.method_51469();
        int stage = Math.max(1, state(player).stage);
        // Recorded here so the per-second counter in tick restarts from this event.
        DreadState debugState = state(player); debugState.lastEvent = event; debugState.secondsSinceLastEvent = 0;
        LOGGER.info("Triggering deprivation event '{}' for {} at stage {}", event, player.method_7334().getName(), stage);
        switch (event) {
            // From stage 3 the distance range shrinks from 22–48 to 12–28 blocks, before
            // audioDistanceMultiplier scales it.
            case "whisper" -> playFar(player, WHISPER, stage < 3 ? 22 : 12, stage < 3 ? 48 : 28, familyVolume(0.38f, config.voiceVolumePercent), 0.98f);
            // Knocking is kind 1 and scratching kind 2; after the first sound, tickSequences plays
            // the repeats.
            case "knocking" -> startDisturbance(player, 1, 8);
            case "scratching" -> startDisturbance(player, 2, 9);
            case "placement" -> playFar(player, DOOR, stage < 3 ? 22 : 14, stage < 3 ? 42 : 28, 0.46f, 0.99f);
            case "drone" -> playFar(player, DRONE, 28, 56, familyVolume(0.24f, config.ambienceVolumePercent), 0.99f);
            case "radio" -> playFar(player, RADIO_SIGNAL, 42, 72, familyVolume(0.18f, config.ambienceVolumePercent), 0.99f);
            case "singing" -> playFar(player, DISTANT_SINGING, 48, 78, familyVolume(0.20f, config.voiceVolumePercent), 0.98f);
            case "riser" -> { playFar(player, RISING_DREAD, 46, 76, familyVolume(0.18f, config.ambienceVolumePercent), 0.98f); visual(player, VisualPacket.PULSE, 180, 0.28f, 0x44383048); }
            case "deepdrone" -> playFar(player, DEEP_DRONE, 54, 86, familyVolume(0.14f, config.ambienceVolumePercent), 0.99f);
            // The impact point is 12 to 28 blocks out below stage 3 and 4 to 10 from stage 3, then
            // moved by method_10086(3); the particles are centered on that block.
            case "cavein" -> { class_2338 pos = offset(player, stage < 3 ? 12 : 4, stage < 3 ? 28 : 10).method_10086(3); level.method_8396(null, pos, IMPACT, class_3419.field_15251, 1.25f, 0.94f); level.method_14199(class_2398.field_22247, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 120, 2, 2, 2, 0.05); if (stage >= 3) visual(player, VisualPacket.STATIC, 45, 0.32f, 0x55302030); }
            // Played one block from the player through behind(), at a volume scaled by both the
            // voice and master percentages through finalVolume.
            case "breath" -> { class_2338 pos = behind(player, 1.0); level.method_8396(null, pos, BREATH, class_3419.field_15251, finalVolume(2f, config.voiceVolumePercent), 0.9f); level.method_14199(class_2398.field_11204, pos.method_10263() + 0.5, player.method_23320(), pos.method_10260() + 0.5, 22, 0.2, 0.2, 0.2, 0.01); }
            case "footsteps" -> {
                // Footsteps start far away and approach the player in a straight line
                DreadState state = state(player); state.footstepTicks = 400; state.footstepIndex = 0;
                state.footstepAngle = player.method_6051().method_43058() * Math.PI * 2.0;
                // The radius is 44 to 58 blocks. Dividing the offset back to the player by the
                // radius gives a unit direction, so distance traveled along (Dx, Dz) is measured
                // in blocks.
                double radius = 44 + player.method_6051().method_43048(15);
                state.footstepX = player.method_23317() + Math.cos(state.footstepAngle) * radius;
                state.footstepY = player.method_23318();
                state.footstepZ = player.method_23321() + Math.sin(state.footstepAngle) * radius;
                state.footstepDx = (player.method_23317() - state.footstepX) / radius;
                state.footstepDz = (player.method_23321() - state.footstepZ) / radius;
            }
            case "cold" -> { level.method_14199(class_2398.field_28013, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 120, 3.0, 2.0, 3.0, 0.04); player.method_6092(new class_1293(class_1294.field_5909, 180, 1, false, false)); visual(player, VisualPacket.FLASH, 80, 0.35f, 0x55408090); }
            // A heartbeatTicks value of 180 makes tickSequences play eight heartbeat sounds.
            case "darkness" -> { player.method_6092(new class_1293(class_1294.field_38092, 120 + stage * 15, 0, false, false)); state(player).heartbeatTicks = 180; playFar(player, DRONE, 16, 30, 0.25f, 0.98f); visual(player, VisualPacket.BLINK, 35, 0.92f, 0xFF000000); }
            case "omen" -> { level.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 80, 4, 2, 4, 0.03); player.method_6092(new class_1293(class_1294.field_5916, 180, 0, false, false)); visual(player, VisualPacket.PULSE, 130, 0.65f, 0x88700020); }
            case "watcher" -> spawnWatchers(player, 1);
            // One watcher per stage, capped at 5.
            case "watchers" -> spawnWatchers(player, Math.min(5, stage));
            case "persistentwatcher" -> spawnHallucinations(player, HallucinationPacket.WATCHER, 1, true);
            case "falsecreeper" -> spawnHallucinations(player, HallucinationPacket.CREEPER, 1);
            case "blink" -> visual(player, VisualPacket.BLINK, 22, 0.85f, 0xFF000000);
            case "flicker" -> visual(player, VisualPacket.FLASH, 100, 0.72f, 0xAA501018);
            case "fracture" -> visual(player, VisualPacket.FRACTURE, 220, 0.78f, 0x88500038);
            // A horizontal push of up to ±0.55 on each axis and 0.22 upward, paired with a shake
            // overlay.
            case "lurch" -> { player.method_5762((player.method_6051().method_43058()-.5)*1.1, .22, (player.method_6051().method_43058()-.5)*1.1); player.field_6037=true; visual(player, VisualPacket.SHAKE, 55, 0.8f, 0); }
            // The extra damage needs both stage 6 and the extremeStageCausesDamage switch.
            case "phantomhit" -> { level.method_8396(null, behind(player, 1.0), IMPACT, class_3419.field_15251, 1.0f, 0.94f); visual(player, VisualPacket.FLASH, 50, 0.9f, 0xB0A00010); if (stage >= 6 && config.extremeStageCausesDamage) player.method_5643(player.method_48923().method_48831(), 2.0f); }
            case "collapse" -> { player.method_6092(new class_1293(class_1294.field_5919,100,0,false,false)); player.method_6092(new class_1293(class_1294.field_5909,220,3,false,false)); player.method_6092(new class_1293(class_1294.field_5901,260,2,false,false)); visual(player, VisualPacket.FRACTURE, 260, 1.0f, 0xCC600018); spawnWatchers(player,5); }
            default -> { return false; }
        }
        return true;
    }

    /**
     * Places a knock (kind 1) or scratch (kind 2) source at a fixed point 38 to 56 blocks away and
     * up to 2 blocks above or below the player. It plays once now and tickSequences plays the
     * repeats. The sequence lasts seconds + 3 seconds, e.g. 8 gives 220 ticks. A new call
     * overwrites every field, so it replaces any disturbance already running.
     */
    private static void startDisturbance(class_3222 player, int kind, int seconds) {
        DreadState state = state(player);
        state.disturbanceTicks = (seconds + 3) * 20;
        state.disturbanceKind = kind;
        state.disturbanceAngle = player.method_6051().method_43058() * Math.PI * 2.0;
        double radius = 38 + player.method_6051().method_43048(19);
        state.disturbanceX = player.method_23317() + Math.cos(state.disturbanceAngle) * radius;
        state.disturbanceY = player.method_23318() + player.method_6051().method_43048(5) - 2;
        state.disturbanceZ = player.method_23321() + Math.sin(state.disturbanceAngle) * radius;
        player.method_51469().method_8396(null, class_2338.method_49637(state.disturbanceX, state.disturbanceY, state.disturbanceZ),
                kind == 1 ? KNOCK : SCRATCH, class_3419.field_15251, finalVolume(kind == 1 ? .18f : .15f, config.disturbanceVolumePercent), 0.98f + player.method_6051().method_43057() * 0.04f);
    }

    private static void spawnWatchers(class_3222 player, int count) { spawnHallucinations(player, HallucinationPacket.WATCHER, count, false); }

    private static void spawnHallucinations(class_3222 player, int kind, int count) { spawnHallucinations(player, kind, count, false); }

    /**
     * Requests up to count client-side sightings near the player. Both watcherSightings and
     * worldHallucinations must be on, even for the creeper kind.
     */
    private static void spawnHallucinations(class_3222 player, int kind, int count, boolean forcePersistent) {
        if (!config.watcherSightings || !config.worldHallucinations) return;
        class_3218 level = player.method_51469();
        int stage = Math.max(1, state(player).stage);
        for (int i=0; i<count; i++) {
            // Only a WATCHER can persist. Unforced, that happens with a chance of 2 in 4 at stage 5
            // and 3 in 4 at stage 6.
            boolean persistent = kind == HallucinationPacket.WATCHER && (forcePersistent || (stage >= 5 && player.method_6051().method_43048(4) < (stage >= 6 ? 3 : 2)));
            // Persistent sightings stand 10 to 22 blocks away, others 6 to 14.
            double angle=player.method_6051().method_43058()*Math.PI*2; double distance=(persistent ? 10 : 6)+player.method_6051().method_43048(persistent ? 13 : 9);
            class_2338 ground=findGround(level, class_2338.method_49637(player.method_23317()+Math.cos(angle)*distance,player.method_23318(),player.method_23321()+Math.sin(angle)*distance));
            // Points with no standing spot are skipped, so fewer than count sightings may be sent.
            if(ground==null)continue;
            // Ticks shown: 1800 to 3600 for persistent at stage 6, 900 to 1800 for persistent at
            // stage 5, and 140 to 360 otherwise.
            int duration = persistent ? (stage >= 6 ? 1800 + player.method_6051().method_43048(1801) : 900 + player.method_6051().method_43048(901)) : 140+player.method_6051().method_43048(221);
            HallucinationPacket.spawn(player,kind,ground.method_10263()+.5,ground.method_10264(),ground.method_10260()+.5,duration,persistent);
        }
        // The impact cue follows any request for more than one sighting, even when every point was
        // skipped.
        if (count > 1) playFar(player, IMPACT, 8, 16, 0.80f, 0.94f);
    }

    /**
     * Advances the footstep, heartbeat and disturbance sequences by one tick each; each acts only
     * while its counter is above 0.
     */
    private static void tickSequences(class_3222 player, DreadState state) {
        class_3218 level = player.method_51469();
        // The pre-decrement makes steps sound when the counter reaches 399, the tick after
        // footsteps starts, and again at 190. That gives two steps, at 0 and 8 blocks along the
        // path from the start point.
        if (state.footstepTicks > 0 && (--state.footstepTicks == 399 || state.footstepTicks == 190)) {
            double travel=state.footstepIndex++*8.0; double x=state.footstepX+state.footstepDx*travel; double z=state.footstepZ+state.footstepDz*travel;
            level.method_8396(null, class_2338.method_49637(x, state.footstepY, z), HAUNTED_FOOTSTEP, class_3419.field_15251, finalVolume(0.20f, config.footstepVolumePercent), 0.96f + player.method_6051().method_43057() * 0.06f);
            level.method_14199(class_2398.field_11251,x,state.footstepY+.1,z,2,.1,.04,.1,.004);
        }
        // From 180 the counter hits multiples of 23 at 161, 138, 115, 92, 69, 46, 23 and 0, giving
        // eight beats 23 ticks apart.
        if (state.heartbeatTicks > 0 && --state.heartbeatTicks % 23 == 0) level.method_8396(null, player.method_24515(), class_3417.field_38068, class_3419.field_15251, 1.5f, 0.62f);
        if (state.disturbanceTicks > 0) {
            state.disturbanceTicks--;
            // Knocks repeat every 55 ticks and scratches every 75; from 220, a knock repeats at
            // 165, 110, 55 and 0.
            int interval=state.disturbanceKind==1?55:75;
            if(state.disturbanceTicks%interval==0){
                class_2338 pos=class_2338.method_49637(state.disturbanceX,state.disturbanceY,state.disturbanceZ);
                level.method_8396(null,pos,state.disturbanceKind==1?KNOCK:SCRATCH,class_3419.field_15251,finalVolume(state.disturbanceKind==1?.17f:.14f,config.disturbanceVolumePercent),0.97f+player.method_6051().method_43057()*.05f);
            }
        }
    }

    // Plays a sound at a random point on a ring around the player, scaled by the configured distance multiplier
    private static void playFar(class_3222 player, class_3414 sound, int min, int max, float volume, float pitch) {
        // Only the master percentage is applied here; callers apply family percentages through
        // familyVolume, and a family at 0 percent stops the sound at this check.
        if (!config.customAudioEnabled || volume <= 0.0f) return;
        volume=masterVolume(volume);
        // Example: min 20 and max 36 at multiplier 50 give 10 to 18 blocks; at multiplier 0 both
        // ends clamp to 1.
        double scale=config.audioDistanceMultiplier/100.0; int low=Math.max(1,(int)(min*scale)); int high=Math.max(low,(int)(max*scale));
        int distance=low+player.method_6051().method_43048(high-low+1); double angle=player.method_6051().method_43058()*Math.PI*2.0;
        // The height varies from 4 below to 4 above the player.
        class_2338 pos=class_2338.method_49637(player.method_23317()+Math.cos(angle)*distance,player.method_23318()+player.method_6051().method_43048(9)-4,player.method_23321()+Math.sin(angle)*distance);
        player.method_51469().method_8396(null,pos,sound,class_3419.field_15251,volume,pitch+player.method_6051().method_43057()*.04f);
    }

    /**
     * Example: a base of 0.24 at 50 percent gives 0.12.
     */
    private static float familyVolume(float base, int percent) { return base * percent / 100f; }
    /**
     * Returns 0 when custom audio is off; the sounds played straight through the level depend on
     * this, since they never pass playFar's early return.
     */
    private static float masterVolume(float base) { return config.customAudioEnabled ? base * config.masterAudioVolumePercent / 100f : 0f; }
    /**
     * Example: base 0.20 with a family at 50 percent and master at 80 percent gives 0.08.
     */
    private static float finalVolume(float base, int familyPercent) { return masterVolume(familyVolume(base, familyPercent)); }

    private static class_2338 behind(class_1657 player, double distance) {
        // Adds 180 degrees to the angle from method_36454 and steps distance blocks along (-sin,
        // cos); the height comes from method_23320.
        double a=Math.toRadians(player.method_36454()+180.0f); return class_2338.method_49637(player.method_23317()-Math.sin(a)*distance,player.method_23320(),player.method_23321()+Math.cos(a)*distance);
    }

    private static class_2338 offset(class_1657 player, int min, int max) {
        // The distance ranges from min to max and the height offset from -3 to 3; Math.max(1, ...)
        // keeps the random bound positive if max is below min.
        int d=min+player.method_6051().method_43048(Math.max(1,max-min+1)); double a=player.method_6051().method_43058()*Math.PI*2;
        return class_2338.method_49637(player.method_23317()+Math.cos(a)*d,player.method_23318()+player.method_6051().method_43048(7)-3,player.method_23321()+Math.sin(a)*d);
    }

    // Searches downward for a solid block with two air blocks above it
    private static class_2338 findGround(class_3218 level, class_2338 start) {
        // Tries 14 heights from 5 above start down to 8 below it, top first, so the highest
        // fitting spot in that window wins; returns null when none fits.
        for(int dy=5;dy>=-8;dy--){ class_2338 feet=start.method_10069(0,dy,0); if(level.method_8320(feet.method_10074()).method_51367()&&level.method_8320(feet).method_26215()&&level.method_8320(feet.method_10084()).method_26215())return feet; }
        return null;
    }

    /**
     * Reads the tick count used as awake time from the player's statistics; setdeprivation and
     * addDeprivationHours write the same entry to move a player's stage.
     */
    private static int awakeTicks(class_3222 player) { return player.method_14248().method_15025(class_3468.field_15419.method_14956(class_3468.field_15429)); }

    // Stage 0 before the first symptoms, 6 at the extreme threshold, 1 to 5 spread linearly in between
    private static int stageFor(int ticks) {
        // Example with firstSymptomsAfterDays 2 and extremeAfterDays 5: 72000 ticks is 3 days, f
        // is 1/3, and 1 + (int) 1.67 gives stage 2.
        double days = ticks / (double) DAY_TICKS;
        if (days < config.firstSymptomsAfterDays) return 0;
        if (days >= config.extremeAfterDays) return 6;
        // Reached only when firstSymptomsAfterDays <= days < extremeAfterDays, so the divisor here
        // is positive.
        double f = (days - config.firstSymptomsAfterDays) / (config.extremeAfterDays - config.firstSymptomsAfterDays);
        return Math.min(5, 1 + (int) (f * 5.0));
    }

    /**
     * Seconds until the next random event. At stage 4 the base of 80 times a factor from 0.55 to
     * 1.70, say 1.0, gives 80, and eventPacingPercent 50 turns that into 40. From stage 3, a 1 in
     * 8 chance gives a short 7 to 18 second gap that skips pacing. The table index assumes stage 0
     * to 6, which stageFor keeps to.
     */
    private static int nextCooldown(class_3222 player, int stage) {
        int base = new int[] {999, 180, 150, 110, 80, 55, 35}[stage];
        if (stage >= 3 && player.method_6051().method_43048(8) == 0) return 7 + player.method_6051().method_43048(12);
        int seconds = Math.max(12, (int) (base * (0.55 + player.method_6051().method_43058() * 1.15)));
        return Math.max(6, seconds * config.eventPacingPercent / 100);
    }

    public static void addDeprivationHours(class_3222 player, int hours) {
        // An hour is 1000 ticks (24000 per day over 24). The sum is clamped at 0, so negative
        // hours can only bring awake time down to zero. The stage follows on the next per-second
        // pass, where a drop of more than 200 ticks counts as sleep.
        int value = Math.max(0, awakeTicks(player) + hours * 1000);
        player.method_14248().method_15023(player, class_3468.field_15419.method_14956(class_3468.field_15429), value);
    }

    /**
     * Registers /deprived with six subcommands. status, profile and debug act on the command's own
     * player and need no permission check; setdeprivation, trigger and reload require
     * method_9259(2). status returns the stage, setdeprivation the hours, debug 1 or 0 for the new
     * HUD state, and trigger 1 or 0 for whether the event ran.
     */
    private static void registerCommands() {
        // setdeprivation writes hours*1000 directly, then sets stage and lastRestTicks to match so
        // the next tick sees neither a stage change nor a sleep drop, and fires one event at once
        // when the stage is above 0. The trigger suggestions list random plus most switch cases;
        // lurch, flicker and fracture run but are not suggested. reload only swaps the config, so
        // new thresholds take effect on the next per-second pass.
        CommandRegistrationCallback.EVENT.register((dispatcher, registry, environment) -> dispatcher.register(class_2170.method_9247("deprived")
                .then(class_2170.method_9247("status").executes(ctx -> { class_3222 p = ctx.getSource().method_9207(); int ticks = awakeTicks(p), stage = stageFor(ticks); ctx.getSource().method_9226(() -> class_2561.method_43470(String.format("Awake %.1f days | deprivation stage %d/6", ticks / (double) DAY_TICKS, stage)), false); return stage; }))
                .then(class_2170.method_9247("profile").executes(ctx -> { class_3222 p = ctx.getSource().method_9207(); SymptomProfile s=state(p).profile; ctx.getSource().method_9226(() -> class_2561.method_43470(String.format("Symptom tendency: %s (audio %d, visual %d, paranoia %d, physical %d)", s.dominant(), s.auditory(), s.visual(), s.paranoia(), s.physical())), false); return 1; }))
                .then(class_2170.method_9247("debug").executes(ctx -> { class_3222 p = ctx.getSource().method_9207(); DreadState s = state(p); s.debugHud = !s.debugHud; if (s.debugHud) DebugPacket.send(p, s, awakeTicks(p)); else DebugPacket.disable(p); ctx.getSource().method_9226(() -> class_2561.method_43470("Deprived developer HUD " + (s.debugHud ? "enabled" : "disabled") + "."), false); return s.debugHud ? 1 : 0; }))
                .then(class_2170.method_9247("setdeprivation").requires(s -> s.method_9259(2))
                        .then(class_2170.method_9244("hours", IntegerArgumentType.integer(0, 1000)).executes(ctx -> { class_3222 p = ctx.getSource().method_9207(); int hours=IntegerArgumentType.getInteger(ctx,"hours"); int ticks=hours*1000; p.method_14248().method_15023(p, class_3468.field_15419.method_14956(class_3468.field_15429), ticks); DreadState state=state(p); state.stage=stageFor(ticks); state.lastRestTicks=ticks; state.pressureSeconds=0; state.cooldownTicks=0; VisualPacket.sync(p, config.intenseVisuals?state.stage:0); if(state.stage>0){triggerRandomEvent(p,state.stage);state.cooldownTicks=nextCooldown(p,state.stage)*20;} return hours; })))
                .then(class_2170.method_9247("trigger").requires(s -> s.method_9259(2))
                        .then(class_2170.method_9244("event", StringArgumentType.word()).suggests((ctx,b)->{for(String n:new String[]{"random","whisper","knocking","scratching","placement","drone","radio","singing","riser","deepdrone","cavein","breath","footsteps","cold","darkness","omen","watcher","watchers","persistentwatcher","falsecreeper","blink","phantomhit","collapse"})b.suggest(n);return b.buildFuture();}).executes(ctx -> triggerEvent(ctx.getSource().method_9207(), StringArgumentType.getString(ctx, "event")) ? 1 : 0)))
                .then(class_2170.method_9247("reload").requires(s -> s.method_9259(2)).executes(ctx -> { config = DeprivedConfig.load(); ctx.getSource().method_9226(() -> class_2561.method_43470("Deprived configuration reloaded."), true); return 1; }))));
    }

    /**
     * Creates the state on first lookup, passing the player's UUID to the DreadState constructor.
     */
    private static DreadState state(class_3222 player) { return STATES.computeIfAbsent(player.method_5667(), DreadState::new); }

    /**
     * After a reload this returns a new object; a reference taken earlier keeps the old values.
     */
    public static DeprivedConfig config() { return config; }

    /**
     * Sends an overlay of the given type, duration, strength and color to the player's client.
     */
    private static void visual(class_3222 player, int type, int duration, float strength, int color) {
        // Every overlay needs intenseVisuals; FLASH also needs flashingEffects.
        if (config.intenseVisuals && (type != VisualPacket.FLASH || config.flashingEffects)) VisualPacket.send(player, type, duration, strength, color);
    }

    /**
     * Builds a sound event from the deprived-namespaced id, with 96.0f passed to method_47909.
     */
    private static class_3414 sound(String name) { return class_3414.method_47909(id(name), 96.0f); }
    private static void registerSound(String name, class_3414 sound) { class_2378.method_10230(class_7923.field_41172, id(name), sound); }

    /**
     * Every registration and sound in this class uses ids in the deprived namespace built here.
     */
    public static class_2960 id(String path) { return new class_2960(MOD_ID, path); }
}
