// Stand-in for Minecraft 1.20.1's Block (class_2248): keeps its settings; its item is the block item made for it.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    public class_2248(class_2251 settings) { super(settings); }

    @Override public class_1792 method_8389() { return class_1792.BLOCK_ITEMS.get(this); }
}
