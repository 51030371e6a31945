// Stand-in for Minecraft 1.20.1's ParticleTypes (class_2398): the particles the mod spawns.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11204 = of("cloud");
    public static final class_2400 field_11251 = of("smoke");
    public static final class_2400 field_22247 = of("ash");
    public static final class_2400 field_23114 = of("soul");
    public static final class_2400 field_28013 = of("snowflake");

    private class_2398() {
    }

    private static class_2400 of(String name) { return new class_2400(new class_2960("minecraft", name)); }
}
