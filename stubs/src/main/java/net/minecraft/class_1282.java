// Stand-in for Minecraft 1.20.1's DamageSource (class_1282): a named cause of damage.
package net.minecraft;

public record class_1282(String name) {
}
