/*
 * Plays a sound fixed at one position whose level fades in, holds and fades out over a lifetime
 * counted in ticks. Each method_16896 call lowers the tick counter, rescales the level from
 * baseVolume and calls method_24876 once the counter reaches zero. The package-level helpers let
 * other client code check whether it has finished, stop it early, and read its distance, current
 * level and event name.
 */
package dev.jacob.deprived.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
final class AmbientAnchorSound extends class_1101 {
    private final float baseVolume;
    private final int totalTicks;
    private int remainingTicks;

    AmbientAnchorSound(class_3414 event, double x, double y, double z, float volume, int lifetimeTicks) {
        super(event, class_3419.field_15256, class_5819.method_43047());
        this.field_5439 = x; this.field_5450 = y; this.field_5449 = z;
        // The starting level, baseVolume / 60, is the same value the first tick's fade-in produces
        // (elapsed 1 of 60), so the first tick does not jump; the 0.001 floor keeps it above zero
        // when volume is 0.
        this.baseVolume = volume; this.field_5442 = Math.max(0.001F, baseVolume / 60.0F);
        // Adds a small random offset to 0.98, up to 0.04 times a value drawn from field_38800.
        this.field_5441 = 0.98F + field_38800.method_43057() * 0.04F;
        this.field_5446 = true; this.field_5451 = 0; this.field_5440 = class_1113.class_1114.field_5476;
        // Lifetimes below 200 are raised to 200.
        this.totalTicks = this.remainingTicks = Math.max(200, lifetimeTicks);
    }

    @Override public void method_16896() {
        remainingTicks--;
        int elapsed = totalTicks - remainingTicks;
        // Fade in over the first 60 ticks, fade out over the last 240.
        float fadeIn = Math.min(1f, elapsed / 60f), fadeOut = Math.min(1f, remainingTicks / 240f);
        this.field_5442 = baseVolume * Math.min(fadeIn, fadeOut);
        if (remainingTicks <= 0) method_24876();
    }
    @Override public boolean method_4785() { return true; }
    boolean finished() { return method_4793(); }
    /**
     * Ends the sound before its countdown runs out, through the same call the tick uses at zero.
     */
    void halt() { method_24876(); }
    /**
     * Returns the squared distance, with no square root, so callers must compare it against a
     * squared radius.
     */
    double distanceSquared(double x, double y, double z) { double dx = field_5439 - x, dy = field_5450 - y, dz = field_5449 - z; return dx*dx + dy*dy + dz*dz; }
    float currentVolume() { return field_5442; }
    String eventName() { return method_4775().method_12832(); }
}
