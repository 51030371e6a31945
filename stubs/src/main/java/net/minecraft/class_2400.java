// Stand-in for Minecraft 1.20.1's DefaultParticleType (class_2400): a particle without parameters.
package net.minecraft;

public record class_2400(class_2960 id) implements class_2394 {
}
