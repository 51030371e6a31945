package dev.jacob.deprived;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

/** Each use in the server world fires a random dread event and wears the relic by one. */
public final class CursedRelicItem extends class_1792 {

    public CursedRelicItem(class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world instanceof class_3218) {
            DeprivedMod.triggerRandomEvent(user);
            stack.method_7956(1, user, player -> player.method_20236(hand));
        }
        return class_1271.method_22427(stack);
    }
}
