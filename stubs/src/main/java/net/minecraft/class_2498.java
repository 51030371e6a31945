// Stand-in for Minecraft 1.20.1's BlockSoundGroup (class_2498): the one group the mod uses.
package net.minecraft;

public record class_2498(String name) {
    public static final class_2498 field_29033 = new class_2498("deepslate");
}
