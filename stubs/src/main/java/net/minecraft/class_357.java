// Stand-in for Minecraft 1.20.1's SliderWidget (class_357): a value from 0 to 1 that applies itself when moved.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    public void setValue(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) method_25344();
        method_25346();
    }

    @Override public void draw(class_332 context, class_327 renderer) {
        super.draw(context, renderer);
        int handle = x + (int) (field_22753 * (width - 8));
        // The handle is drawn as a flat translucent rectangle, where Minecraft draws textured
        // slider sprites.
        context.method_25294(handle, y, handle + 8, y + height, 0x80FFFFFF);
    }
}
