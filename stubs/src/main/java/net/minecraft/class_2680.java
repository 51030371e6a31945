// Stand-in for Minecraft 1.20.1's BlockState (class_2680): the flat world has only solid ground and air.
package net.minecraft;

public class class_2680 extends class_4970.class_4971 {
    public static final class_2680 GROUND = new class_2680(true);
    public static final class_2680 AIR = new class_2680(false);

    private class_2680(boolean solid) { super(solid); }
}
