// Stand-in for Minecraft 1.20.1's TickableSoundInstance (class_1117): a sound ticked each client tick until done.
package net.minecraft;

public interface class_1117 extends class_1113 {
    boolean method_4793();

    void method_16896();
}
