// Stand-in for Minecraft 1.20.1's AbstractSoundInstance (class_1102): a sound event with position, volume and pitch.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_3414 sound;
    protected final class_3419 category;
    protected final class_5819 field_38800;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;
    protected float field_5442 = 1.0f;
    protected float field_5441 = 1.0f;
    protected boolean field_5446;
    protected int field_5451;
    /**
     * Starts null here, not at Minecraft's linear default.
     */
    protected class_1113.class_1114 field_5440;

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
        this.field_38800 = random;
    }

    @Override public class_2960 method_4775() { return sound.id(); }

    /**
     * Fixed false; Minecraft returns a settable relative flag.
     */
    @Override public boolean method_4785() { return false; }

    public String position() { return String.format("%.1f %.1f %.1f", field_5439, field_5450, field_5449); }

    public float volume() { return field_5442; }
}
