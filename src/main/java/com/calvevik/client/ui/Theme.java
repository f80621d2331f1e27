/*
 * Static 2D drawing helpers for GUI screens: filled rectangles, one-pixel outlines, plain and
 * centred text, a framed panel built from those, and a reset of GL state to blended 2D drawing.
 */
package com.calvevik.client.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.opengl.GL11;

public final class Theme {
    public static final int TEXT = 0xECE8E5, MUTED = 0xA69FA0;

    private Theme() {}

    /**
     * Converts origin plus size into two corners, truncating each to int, so x=1.7 and w=3 give
     * corners 1 and 4.
     */
    public static void rect(float x, float y, float w, float h, int argb) {
        Gui.func_73734_a((int) x, (int) y, (int) (x + w), (int) (y + h), argb);
    }

    /**
     * Four one-pixel strips along the inner edge keep the outline within the w by h box.
     */
    public static void outline(float x, float y, float w, float h, int color) {
        rect(x, y, w, 1, color);
        rect(x, y + h - 1, w, 1, color);
        rect(x, y, 1, h, color);
        rect(x + w - 1, y, 1, h, color);
    }

    public static void text(String text, float x, float y, int color) {
        // ORs in a full alpha byte so callers can pass plain RGB values such as TEXT.
        Minecraft.func_71410_x().field_71466_p.func_175065_a(text, x, y, 0xFF000000 | color, false);
    }

    public static int width(String text) {
        return Minecraft.func_71410_x().field_71466_p.func_78256_a(text);
    }

    public static void center(String text, float x, float y, int color) {
        // Shifts left by half the measured width, so a 40-pixel string at x=100 starts at 80.
        text(text, x - width(text) / 2f, y, color);
    }

    public static void panel(float w, float h, float opacity, int accent,
                             boolean background, boolean border) {
        // Opacity from 0 to 1 becomes the top alpha byte: 0.5 gives round(127.5)=128, or
        // 0x80000000.
        int alpha = Math.round(opacity * 255) << 24;
        if (background) rect(0, 0, w, h, alpha | 0x101012);
        if (border) {
            outline(0, 0, w, h, alpha | 0x393236);
            // The accent strip covers the top edge inset by one pixel at each side, leaving the
            // grey corner pixels.
            rect(1, 0, w - 2, 1, alpha | accent);
        }
    }

    // Resets GL state to the defaults used for 2D GUI drawing.
    public static void restore() {
        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179098_w();
        GlStateManager.func_179140_f();
        GlStateManager.func_179141_d();
        GlStateManager.func_179097_i();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
    }
}
