// Stand-in for Minecraft 1.20.1's Item (class_1792) and its Settings (class_1793): keeps the settings; use passes.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    private final class_1793 settings;

    public class_1792(class_1793 settings) { this.settings = settings; }

    @Override public class_1792 method_8389() { return this; }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1271.method_22430(user.method_5998(hand)); }

    public class_1793 settings() { return settings; }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_1814 rarity;

        /**
         * Minecraft throws if maxDamage is set; this stub doesn't.
         */
        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }

        /**
         * Minecraft also forces maxCount to 1; not here.
         */
        public class_1793 method_7895(int maxDamage) { this.maxDamage = maxDamage; return this; }

        public class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; }

        public int maxDamage() { return maxDamage; }
    }
}
