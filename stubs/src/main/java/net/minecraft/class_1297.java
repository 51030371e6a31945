// Stand-in for Minecraft 1.20.1's Entity (class_1297): position, look, id and the removed flag.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final class_1299<?> type;
    protected final class_1937 world;
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private int id;
    private boolean removed;
    private boolean silent;
    private boolean noGravity;
    public boolean field_6037;

    protected class_1297(class_1299<?> type, class_1937 world, UUID uuid) { this.type = type; this.world = world; this.uuid = uuid; }

    public String typeName() { return type == null ? "minecraft:player" : type.name(); }

    public class_1937 method_37908() { return world; }

    public UUID method_5667() { return uuid; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public float method_17682() { return type == null ? 1.8f : type.height(); }

    /**
     * Uses height × 0.85 for any non-player; Minecraft gives zombies 1.74 and endermen 2.55, and
     * sneaking players less.
     */
    public double method_23320() { return y + (this instanceof class_1657 ? 1.62 : method_17682() * 0.85); }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public class_243 method_33571() { return new class_243(x, method_23320(), z); }

    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public float method_36454() { return yaw; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    /**
     * Ignores tickDelta, where Minecraft interpolates yaw and pitch; nothing sets pitch here, so
     * the vector stays level.
     */
    public class_243 method_5828(float tickDelta) {
        double pitchRadians = Math.toRadians(pitch);
        double yawRadians = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public int id() { return id; }

    public void method_5838(int id) { this.id = id; }

    public void method_5803(boolean silent) { this.silent = silent; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public boolean method_5687(int level) { return false; }

    public boolean method_7325() { return false; }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    public class_8109 method_48923() { return world.damageSources; }

    /**
     * Only prints; Minecraft adds this to the velocity.
     */
    public void method_5762(double dx, double dy, double dz) { System.out.printf("[velocity] %s pushed by %.2f %.2f %.2f%n", typeName(), dx, dy, dz); }

    public void method_31472() {
        removed = true;
        if (world instanceof class_638 client) client.removeEntity(this);
    }

    public boolean method_31481() { return removed; }
}
