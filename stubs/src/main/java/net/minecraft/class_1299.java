// Stand-in for Minecraft 1.20.1's EntityType (class_1299): the three mob types the mod shows, with their heights.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1308> field_6046 = new class_1299<>("minecraft:creeper", 1.7f);
    public static final class_1299<class_1308> field_6051 = new class_1299<>("minecraft:zombie", 1.95f);
    public static final class_1299<class_1308> field_6091 = new class_1299<>("minecraft:enderman", 2.9f);

    private final String name;
    private final float height;

    private class_1299(String name, float height) { this.name = name; this.height = height; }

    @SuppressWarnings("unchecked")
    public T method_5883(class_1937 world) { return (T) new class_1308(this, world); }

    public String name() { return name; }

    public float height() { return height; }
}
