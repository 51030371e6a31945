// Stand-in for Minecraft 1.20.1's LivingEntity (class_1309): health, status effects, a random and a main hand.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    private final class_5819 random = class_5819.method_43047();
    private final List<class_1293> effects = new ArrayList<>();
    private float health = 20.0f;
    private class_1799 mainHand;

    protected class_1309(class_1299<?> type, class_1937 world, UUID uuid) { super(type, world, uuid); }

    public class_5819 method_6051() { return random; }

    /**
     * Always appends and returns true; Minecraft merges an effect of the same type and can refuse
     * it.
     */
    public boolean method_6092(class_1293 effect) {
        effects.add(effect);
        System.out.printf("[effect] %s for %d ticks, amplifier %d%n", effect.type().name(), effect.duration(), effect.amplifier());
        return true;
    }

    @Override public boolean method_5643(class_1282 source, float amount) {
        health -= amount;
        System.out.printf("[damage] %s %.1f, health %.1f%n", source.name(), amount, health);
        return true;
    }

    public class_1799 method_5998(class_1268 hand) { return mainHand; }

    public void setStackInHand(class_1268 hand, class_1799 stack) { mainHand = stack; }

    public void method_20236(class_1268 hand) { System.out.println("[item] the item in " + hand + " broke"); }
}
