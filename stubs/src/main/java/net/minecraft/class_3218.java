// Stand-in for Minecraft 1.20.1's ServerWorld (class_3218): prints the particles it spawns.
package net.minecraft;

public class class_3218 extends class_1937 {
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.printf("[particles] %s x%d at %.1f %.1f %.1f%n", particle.id(), count, x, y, z);
        return count;
    }
}
