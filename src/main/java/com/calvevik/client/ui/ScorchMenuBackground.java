/*
 * Draws parts of the menu background image so that any rectangle shows exactly the slice a
 * full-screen draw would show there, using the same aspect crop as the main menu. screen uses the
 * given size; list and overlay take the size from the open screen or from ScaledResolution. A
 * shade value darkens the image through the vertex colour, and separate top and bottom alphas give
 * a vertical fade. draw saves depth and blend state and puts it back in finally, even if drawing
 * throws.
 */
package com.calvevik.client.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/** Renders the menu background cropped to the active GUI area. */
public final class ScorchMenuBackground {
    private ScorchMenuBackground() {}

    /**
     * A shade of 148 of 255 dims the image to about 58%; lists use a darker 100.
     */
    public static void screen(int width, int height) { draw(0, 0, width, height, width, height, 148, 255, 255); }
    public static void list(int x0, int y0, int x1, int y1) { region(x0, y0, x1, y1, 100, 255, 255); }
    public static void overlay(int left, int width, int y0, int y1, int topAlpha, int bottomAlpha) {
        region(left, y0, left + width, y1, 148, topAlpha, bottomAlpha);
    }

    private static void region(int x0, int y0, int x1, int y1, int shade, int topAlpha, int bottomAlpha) {
        Minecraft mc = Minecraft.func_71410_x();
        ScaledResolution resolution = new ScaledResolution(mc);
        // With a screen open, its own width and height are used so the slice matches that screen's
        // layout coordinates.
        int width = mc.field_71462_r == null ? resolution.func_78326_a() : mc.field_71462_r.field_146294_l;
        int height = mc.field_71462_r == null ? resolution.func_78328_b() : mc.field_71462_r.field_146295_m;
        draw(x0, y0, x1, y1, width, height, shade, topAlpha, bottomAlpha);
    }

    private static void draw(int x0, int y0, int x1, int y1, int screenWidth, int screenHeight,
                             int shade, int topAlpha, int bottomAlpha) {
        // Returning here on a zero size also avoids dividing by zero below.
        if (screenWidth <= 0 || screenHeight <= 0 || x1 <= x0 || y1 <= y0) return;
        double imageRatio = 1.7768331562167907, screenRatio = (double) screenWidth / screenHeight;
        double visibleU = Math.min(1, screenRatio / imageRatio), visibleV = Math.min(1, imageRatio / screenRatio);
        // Example: with screenWidth 400 and visibleU 0.75, x0 = 100 gives u0 = 0.125 +
        // 100*0.75/400 = 0.3125.
        double u0 = (1 - visibleU) / 2 + x0 * visibleU / screenWidth;
        double u1 = (1 - visibleU) / 2 + x1 * visibleU / screenWidth;
        double v0 = (1 - visibleV) / 2 + y0 * visibleV / screenHeight;
        double v1 = (1 - visibleV) / 2 + y1 * visibleV / screenHeight;

        // The current depth test, depth mask, blend enable and blend factors are read back so the
        // finally block can restore them exactly.
        boolean depth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST), mask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
        boolean blend = GL11.glIsEnabled(GL11.GL_BLEND);
        int sr = GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB), dr = GL11.glGetInteger(GL14.GL_BLEND_DST_RGB);
        int sa = GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA), da = GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA);
        try {
            GlStateManager.func_179140_f();
            GlStateManager.func_179106_n();
            GlStateManager.func_179098_w();
            // Draw on top without depth testing or depth writes.
            GlStateManager.func_179097_i();
            GlStateManager.func_179132_a(false);
            GlStateManager.func_179147_l();
            GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
            GlStateManager.func_179131_c(1, 1, 1, 1);
            Minecraft.func_71410_x().func_110434_K().func_110577_a(ScorchMainMenu.BACKGROUND);
            Tessellator tessellator = Tessellator.func_178181_a();
            WorldRenderer renderer = tessellator.func_178180_c();
            // This format takes position, texture and colour for each vertex, matching the calls
            // below.
            renderer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);
            // Bottom vertices get bottomAlpha and top vertices get topAlpha, so opacity blends
            // smoothly from top to bottom.
            renderer.func_181662_b(x0, y1, 0).func_181673_a(u0, v1).func_181669_b(shade, shade, shade, bottomAlpha).func_181675_d();
            renderer.func_181662_b(x1, y1, 0).func_181673_a(u1, v1).func_181669_b(shade, shade, shade, bottomAlpha).func_181675_d();
            renderer.func_181662_b(x1, y0, 0).func_181673_a(u1, v0).func_181669_b(shade, shade, shade, topAlpha).func_181675_d();
            renderer.func_181662_b(x0, y0, 0).func_181673_a(u0, v0).func_181669_b(shade, shade, shade, topAlpha).func_181675_d();
            tessellator.func_78381_a();
        } finally {
            if (depth) GlStateManager.func_179126_j(); else GlStateManager.func_179097_i();
            GlStateManager.func_179132_a(mask);
            if (blend) GlStateManager.func_179147_l(); else GlStateManager.func_179084_k();
            GlStateManager.func_179120_a(sr, dr, sa, da);
            // The colour is reset to white rather than to what it was before.
            GlStateManager.func_179131_c(1, 1, 1, 1);
        }
    }
}
