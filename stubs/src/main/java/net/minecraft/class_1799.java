// Stand-in for Minecraft 1.20.1's ItemStack (class_1799): an item with a count and wear.
package net.minecraft;

import java.util.function.Consumer;

public class class_1799 {
    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1935 item) { this.item = item.method_8389(); this.count = 1; }

    /**
     * No client, creative or Unbreaking checks here, unlike Minecraft.
     */
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> onBreak) {
        int max = item.settings().maxDamage();
        if (max <= 0 || amount <= 0) return;
        damage += amount;
        if (damage >= max) {
            onBreak.accept(entity);
            count--;
            damage = 0;
        }
    }

    public class_1792 item() { return item; }

    public int count() { return count; }

    public int damage() { return damage; }
}
