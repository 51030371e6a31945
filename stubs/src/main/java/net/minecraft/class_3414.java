// Stand-in for Minecraft 1.20.1's SoundEvent (class_3414): an id and a fixed range.
package net.minecraft;

public record class_3414(class_2960 id, float range) {
    public static class_3414 method_47909(class_2960 id, float range) { return new class_3414(id, range); }
}
