// Stand-in for Minecraft 1.20.1's AbstractBlock (class_4970) with its Settings (class_2251) and block state base (class_4971).
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    public static class class_2251 {
        float hardness;
        float resistance;
        class_2498 sounds;
        ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }

        public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }
    }

    public abstract static class class_4971 {
        private final boolean solid;

        protected class_4971(boolean solid) { this.solid = solid; }

        /**
         * isAir here is just the inverse of the solid flag, so every non-solid state counts as
         * air, unlike Minecraft, where only air blocks do.
         */
        public boolean method_26215() { return !solid; }

        public boolean method_51367() { return solid; }
    }
}
