// Stand-in for Minecraft 1.8.9's Gui (not Minecraft's code): rectangle, gradient, textured-rect and centred-text helpers.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Rectangle, textured-rectangle, gradient and centred-text helpers; the gradient is drawn at depth
 * 0, unlike Minecraft, which uses a zLevel field that this stub has no counterpart for.
 */
public class Gui {
    public static final ResourceLocation field_110325_k = new ResourceLocation("textures/gui/options_background.png");

    public static void func_73734_a(int left, int top, int right, int bottom, int argb) {
        if (left > right) { int i = left; left = right; right = i; }
        if (top > bottom) { int i = top; top = bottom; bottom = i; }
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GlStateManager.func_179131_c((argb >> 16 & 255) / 255F, (argb >> 8 & 255) / 255F, (argb & 255) / 255F, (argb >>> 24) / 255F);
        WorldRenderer r = Tessellator.func_178181_a().func_178180_c();
        r.func_181668_a(7, DefaultVertexFormats.POSITION);
        r.func_181662_b(left, bottom, 0).func_181675_d();
        r.func_181662_b(right, bottom, 0).func_181675_d();
        r.func_181662_b(right, top, 0).func_181675_d();
        r.func_181662_b(left, top, 0).func_181675_d();
        Tessellator.func_178181_a().func_78381_a();
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
    }

    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
        float u0 = u / textureWidth, v0 = v / textureHeight, u1 = (u + width) / textureWidth, v1 = (v + height) / textureHeight;
        WorldRenderer r = Tessellator.func_178181_a().func_178180_c();
        r.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        r.func_181662_b(x, y + height, 0).func_181673_a(u0, v1).func_181675_d();
        r.func_181662_b(x + width, y + height, 0).func_181673_a(u1, v1).func_181675_d();
        r.func_181662_b(x + width, y, 0).func_181673_a(u1, v0).func_181675_d();
        r.func_181662_b(x, y, 0).func_181673_a(u0, v0).func_181675_d();
        Tessellator.func_178181_a().func_78381_a();
    }

    /** Vertical gradient from topColor to bottomColor (ARGB). */
    protected void func_73733_a(int left, int top, int right, int bottom, int topColor, int bottomColor) {
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179118_c();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        WorldRenderer r = Tessellator.func_178181_a().func_178180_c();
        r.func_181668_a(7, DefaultVertexFormats.POSITION_COLOR);
        int[] xs = {right, left, left, right};
        for (int i = 0; i < 4; i++) {
            int c = i < 2 ? topColor : bottomColor;
            r.func_181662_b(xs[i], i < 2 ? top : bottom, 0).func_181669_b(c >> 16 & 255, c >> 8 & 255, c & 255, c >>> 24).func_181675_d();
        }
        Tessellator.func_178181_a().func_78381_a();
        GL11.glShadeModel(GL11.GL_FLAT);
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
    }

    public void drawCenteredString(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, x - font.func_78256_a(text) / 2, y, color);
    }
}
