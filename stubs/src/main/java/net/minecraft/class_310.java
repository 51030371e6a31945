// Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): the one client, its world, player, screen and sound manager.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();
    private class_437 screen;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_1144 method_1483() { return soundManager; }

    /**
     * Always false, unlike Minecraft, where a paused singleplayer game gives true.
     */
    public boolean method_1493() { return false; }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        System.out.println("[screen] " + (screen == null ? "closed" : "open " + screen.field_22785.getString()));
        if (screen != null) screen.init(this, 640, 360);
    }

    public class_437 screen() { return screen; }

    public class_634 method_1562() { return field_1724 == null ? null : field_1724.field_3944; }

    public void execute(Runnable task) { task.run(); }
}
