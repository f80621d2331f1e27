/*
 * Draws the title image as one textured quad whose shape follows a 2079:460 ratio and fits inside
 * the given width and height.
 */
package com.calvevik.client.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;

import org.lwjgl.opengl.GL11;

/** Draws the transparent PNG title. */
public final class BrandMark implements IResourceManagerReloadListener {
    /**
     * There is nothing cached to rebuild on resource reload, so the callback is empty.
     */
    @Override public void func_110549_a(final IResourceManager manager) {}

    /**
     * This overload ignores its int argument and draws at a fixed height of 34.
     */
    public void draw(float x, float y, float width, int ignoredAccent) { draw(x, y, width, 34f); }

    public void draw(float x, float y, float width, float height) {
        // The width is capped by the height. For example, with width 200 and height 34,
        // 34*2079/460 ≈ 153.7, so the quad is 153.7 by 34; with width 100, height becomes about
        // 22.1.
        float actual = Math.min(width, height * 2079f / 460f);
        height = actual * 460f / 2079f;
        Minecraft.func_71410_x().func_110434_K().func_110577_a(ScorchMainMenu.TITLE);
        GlStateManager.func_179098_w();
        GlStateManager.func_179147_l();
        // Normal alpha blending.
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer renderer = tessellator.func_178180_c();
        renderer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        // Only the band of the texture between these two V values is drawn; the bottom vertices
        // take the larger V.
        renderer.func_181662_b(x, y + height, 0).func_181673_a(0.0, 0.7671957612037659).func_181675_d();
        renderer.func_181662_b(x + actual, y + height, 0).func_181673_a(1.0, 0.7671957612037659).func_181675_d();
        renderer.func_181662_b(x + actual, y, 0).func_181673_a(1.0, 0.1587301641702652).func_181675_d();
        renderer.func_181662_b(x, y, 0).func_181673_a(0.0, 0.1587301641702652).func_181675_d();
        tessellator.func_78381_a();
        // The colour is reset after drawing, but blending is left enabled for the caller.
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }
}
