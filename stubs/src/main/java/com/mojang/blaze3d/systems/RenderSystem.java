// Stand-in for Blaze3D's RenderSystem: keeps the shader colour's alpha, which textured draws use.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static float shaderAlpha = 1.0f;

    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) { shaderAlpha = alpha; }

    public static float shaderAlpha() { return shaderAlpha; }
}
