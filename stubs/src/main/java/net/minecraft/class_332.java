// Stand-in for Minecraft 1.20.1's DrawContext (class_332): draws on an ARGB image with Java2D.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class class_332 {
    private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();
    private final BufferedImage image;
    private final Graphics2D graphics;

    public class_332(BufferedImage image) {
        this.image = image;
        this.graphics = image.createGraphics();
    }

    public int method_51421() { return image.getWidth(); }

    public int method_51443() { return image.getHeight(); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        BufferedImage source = TEXTURES.computeIfAbsent(texture, class_332::load);
        double scaleX = source.getWidth() / (double) textureWidth, scaleY = source.getHeight() / (double) textureHeight;
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, RenderSystem.shaderAlpha()))));
        graphics.drawImage(source, x, y, x + width, y + height, (int) (u * scaleX), (int) (v * scaleY),
                (int) ((u + regionWidth) * scaleX), (int) ((v + regionHeight) * scaleY), null);
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    private static BufferedImage load(class_2960 texture) {
        String path = "/assets/" + texture.namespace() + "/" + texture.method_12832();
        try (InputStream in = class_332.class.getResourceAsStream(path)) {
            // Throws on a missing texture, unlike Minecraft, which draws its magenta and black
            // placeholder.
            if (in == null) throw new IllegalStateException("Missing texture " + path);
            return ImageIO.read(in);
        } catch (IOException exception) {
            throw new IllegalStateException("Unreadable texture " + path, exception);
        }
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        graphics.setFont(renderer.font());
        if (shadow) {
            graphics.setColor(new Color(0xFF000000 | (color & 0xFCFCFC) >> 2, true));
            graphics.drawString(text, x + 1, y + 1 + renderer.ascent());
        }
        // Only alpha 0 becomes opaque here; Minecraft's text drawing also makes alpha 1 to 3
        // opaque.
        graphics.setColor(new Color((color >>> 24) == 0 ? color | 0xFF000000 : color, true));
        graphics.drawString(text, x, y + renderer.ascent());
        return x + renderer.method_1727(text);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) { method_25300(renderer, text.getString(), centerX, y, color); }
}
