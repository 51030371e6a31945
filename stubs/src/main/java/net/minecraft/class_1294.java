// Stand-in for Minecraft 1.20.1's StatusEffects (class_1294): the effects the mod applies.
package net.minecraft;

public final class class_1294 {
    /**
     * Each effect here is only a named record, without the category, colour or registry entry
     * Minecraft gives it.
     */
    public static final class_1291 field_5901 = new class_1291("mining_fatigue");
    public static final class_1291 field_5903 = new class_1291("hunger");
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5911 = new class_1291("weakness");
    public static final class_1291 field_5916 = new class_1291("nausea");
    public static final class_1291 field_5919 = new class_1291("blindness");
    public static final class_1291 field_38092 = new class_1291("darkness");

    private class_1294() {
    }
}
