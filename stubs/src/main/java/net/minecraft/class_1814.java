// Stand-in for Minecraft 1.20.1's Rarity (class_1814): the one tier the mod uses.
package net.minecraft;

public enum class_1814 {
    field_8904
}
