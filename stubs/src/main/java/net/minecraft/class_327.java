// Stand-in for Minecraft 1.20.1's TextRenderer (class_327): a plain Java2D font and its widths.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {
    private final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);

    public int method_1727(String text) { return metrics.stringWidth(text); }

    public Font font() { return font; }

    public int ascent() { return metrics.getAscent(); }
}
