// Stand-in for Minecraft 1.20.1's Vec3d (class_243): a double vector.
package net.minecraft;

public class class_243 {
    public final double x;
    public final double y;
    public final double z;

    public class_243(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public class_243 method_1020(class_243 other) { return new class_243(x - other.x, y - other.y, z - other.z); }

    public class_243 method_1021(double factor) { return new class_243(x * factor, y * factor, z * factor); }

    public double method_1026(class_243 other) { return x * other.x + y * other.y + z * other.z; }

    public class_243 method_1031(double dx, double dy, double dz) { return new class_243(x + dx, y + dy, z + dz); }

    public double method_1033() { return Math.sqrt(method_1026(this)); }
}
