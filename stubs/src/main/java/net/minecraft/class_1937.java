// Stand-in for Minecraft 1.20.1's World (class_1937): a flat world, solid at y <= 63 and open sky above, with rain.
package net.minecraft;

public abstract class class_1937 {
    final class_8109 damageSources = new class_8109();
    private boolean raining;

    public class_2680 method_8320(class_2338 pos) { return pos.method_10264() <= 63 ? class_2680.GROUND : class_2680.AIR; }

    public boolean method_8311(class_2338 pos) { return pos.method_10264() >= 64; }

    public int method_22339(class_2338 pos) { return method_8311(pos) ? 15 : 0; }

    public boolean method_8520(class_2338 pos) { return raining && method_8311(pos); }

    public void setRaining(boolean raining) { this.raining = raining; }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.printf("[sound] %s at %s vol %.2f pitch %.2f%n", sound.id(), pos, volume, pitch);
    }
}
