// Stand-in for Minecraft 1.20.1's SoundInstance (class_1113) and its AttenuationType (class_1114).
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();

    boolean method_4785();

    enum class_1114 {
        field_5476
    }
}
