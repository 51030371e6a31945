// Stand-in for Minecraft 1.20.1's ClickableWidget (class_339): a box with a label.
package net.minecraft;

public abstract class class_339 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    public class_2561 message() { return message; }

    /**
     * Unlike Minecraft's render, this takes no mouse state. It just fills a dark box with a light
     * top edge and centres the label.
     */
    public void draw(class_332 context, class_327 renderer) {
        context.method_25294(x, y, x + width, y + height, 0xFF3A3A3A);
        context.method_25294(x, y, x + width, y + 1, 0xFF8A8A8A);
        context.method_25300(renderer, message.getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
