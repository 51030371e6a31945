// Stand-in for Minecraft 1.20.1's MobEntity (class_1308): a mob whose AI can be switched off.
package net.minecraft;

import java.util.UUID;

public class class_1308 extends class_1309 {
    private boolean aiDisabled;

    public class_1308(class_1299<?> type, class_1937 world) { super(type, world, UUID.randomUUID()); }

    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }
}
