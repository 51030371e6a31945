// Stand-in for Minecraft 1.20.1's KeyBinding (class_304): a key code and its queued presses.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final String category;
    private int timesPressed;

    /**
     * Ignores type, unlike Minecraft, which builds the bound key from it.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void press() { timesPressed++; }

    public int code() { return code; }

    public String translationKey() { return translationKey; }
}
