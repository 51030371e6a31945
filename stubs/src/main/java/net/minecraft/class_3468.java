// Stand-in for Minecraft 1.20.1's Stats (class_3468): the custom stat type and TIME_SINCE_REST.
package net.minecraft;

public final class class_3468 {
    public static final class_3448<class_2960> field_15419 = new class_3448<>();
    public static final class_2960 field_15429 = new class_2960("minecraft", "time_since_rest");

    private class_3468() {
    }
}
