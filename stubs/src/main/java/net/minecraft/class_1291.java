// Stand-in for Minecraft 1.20.1's StatusEffect (class_1291): a named effect type.
package net.minecraft;

public record class_1291(String name) {
}
