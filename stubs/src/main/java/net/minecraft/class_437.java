// Stand-in for Minecraft 1.20.1's Screen (class_437): a title, a size and its widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public final void init(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37067() { children.clear(); }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_41843() {
        method_37067();
        method_25426();
    }

    public void method_25419() { class_310.method_1551().method_1507(null); }

    /**
     * This fills one flat colour even with no world loaded, where Minecraft draws a gradient over
     * a world or a texture without one.
     */
    public void method_25420(class_332 context) { context.method_25294(0, 0, field_22789, field_22790, 0xC0101010); }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.draw(context, field_22793);
    }

    public List<class_339> children() { return children; }
}
