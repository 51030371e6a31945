/*
 * Holds the mod's settings, reads and writes them as pretty-printed JSON in the loader's config
 * directory, and clamps every numeric setting into range. load returns a sanitized instance and
 * always rewrites the file, either from what it read or from defaults. save sanitizes first, so
 * values on disk stay within range. Write failures are only logged, so the in-memory instance
 * keeps working even without a file.
 */
package dev.jacob.deprived;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Player-facing configuration persisted as config/deprived.json. */
public final class DeprivedConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("deprived.json");

    public boolean enabled = true;
    public boolean watcherSightings = true;
    public boolean intenseVisuals = true;
    public boolean flashingEffects = true;
    public boolean extremeStageCausesDamage = true;
    public boolean filmGrain = true;
    public boolean peripheralHallucinations = true;
    public boolean worldHallucinations = true;
    public boolean analogVisuals = true;
    public boolean exposureBreathing = true;
    public boolean rollingInterference = true;
    public boolean chromaticBleed = true;
    public boolean trackingSlips = true;
    public boolean filmBurns = true;
    public boolean phosphorTrails = true;
    public int grainMaximumOpacity = 12;
    public int cornerShadowMaximumOpacity = 18;
    public int analogEffectIntensity = 25;

    public int eventPacingPercent = 100;

    public int firstSymptomsAfterDays = 1;
    public int extremeAfterDays = 7;

    public int audioDistanceMultiplier = 100;

    public boolean customAudioEnabled = true;
    public int masterAudioVolumePercent = 100;
    public int footstepVolumePercent = 100;
    public int disturbanceVolumePercent = 100;
    public int voiceVolumePercent = 100;
    public int ambienceVolumePercent = 100;

    public boolean stationarySoundFields = true;
    public int soundFieldVolumePercent = 65;
    public int soundFieldMaxAnchors = 5;

    /**
     * Any exception while reading or parsing falls through to a fresh default instance. A null
     * parse result also ends there, because calling sanitize on it throws inside the try.
     */
    public static DeprivedConfig load() {
        try {
            if (Files.exists(PATH)) {
                DeprivedConfig config = GSON.fromJson(Files.readString(PATH), DeprivedConfig.class);
                config.sanitize();
                config.save(); // write back sanitized values and any missing fields
                return config;
            }
        } catch (Exception exception) {
            DeprivedMod.LOGGER.warn("Could not read {}; using defaults", PATH, exception);
        }
        // Defaults are written back so that the file exists after the first load.
        DeprivedConfig config = new DeprivedConfig();
        config.save();
        return config;
    }

    public void save() {
        sanitize();
        try {
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(this));
        } catch (IOException exception) {
            DeprivedMod.LOGGER.warn("Could not write {}", PATH, exception);
        }
    }

    public void sanitize() {
        // Onset is held to 0 through 3 days.
        firstSymptomsAfterDays = Math.max(0, Math.min(3, firstSymptomsAfterDays));
        // The extreme day is capped at 20 but kept at least four days after onset, so it lands in
        // 4 to 20. With onset 3 and extreme 5 the result is max(7, 5) = 7; with onset 0 and
        // extreme 25 it is max(4, 20) = 20. Onset must be clamped on the line before, because this
        // line reads it.
        extremeAfterDays = Math.max(firstSymptomsAfterDays + 4, Math.min(20, extremeAfterDays));
        audioDistanceMultiplier = Math.max(50, Math.min(250, audioDistanceMultiplier));
        grainMaximumOpacity = Math.max(0, Math.min(100, grainMaximumOpacity));
        cornerShadowMaximumOpacity = Math.max(0, Math.min(100, cornerShadowMaximumOpacity));
        analogEffectIntensity = Math.max(0, Math.min(100, analogEffectIntensity));
        eventPacingPercent = Math.max(50, Math.min(250, eventPacingPercent));
        masterAudioVolumePercent = clampVolume(masterAudioVolumePercent);
        footstepVolumePercent = clampVolume(footstepVolumePercent);
        disturbanceVolumePercent = clampVolume(disturbanceVolumePercent);
        voiceVolumePercent = clampVolume(voiceVolumePercent);
        ambienceVolumePercent = clampVolume(ambienceVolumePercent);
        soundFieldVolumePercent = clampVolume(soundFieldVolumePercent);
        // The anchor count is limited to 0 through 8.
        soundFieldMaxAnchors = Math.max(0, Math.min(8, soundFieldMaxAnchors));
    }

    /**
     * Volume percentages are clamped to 0 through 200.
     */
    private static int clampVolume(int value) {
        return Math.max(0, Math.min(200, value));
    }
}
