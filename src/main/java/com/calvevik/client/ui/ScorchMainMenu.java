/*
 * Draws the main menu as a dark fill, a background image cropped to fill the screen without
 * stretching, a centred title image, the inherited buttons and footer text. Only the draw method
 * is overridden, so button creation and click handling stay with GuiMainMenu; buttons() hands out
 * a copy of that list.
 */
package com.calvevik.client.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/** Main menu drawn with the Scorch background and title images. */
public final class ScorchMainMenu extends GuiMainMenu {
    public static final ResourceLocation BACKGROUND = new ResourceLocation("scorchclient:branding/menu-background.png");
    public static final ResourceLocation TITLE = new ResourceLocation("scorchclient:branding/menu-title.png");

    @Override public void func_73863_a(final int mouseX, final int mouseY, final float partialTicks) {
        Theme.restore();
        Gui.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xff0c0d10);
        Theme.restore();
        // The image is cropped symmetrically to the screen's shape. For example, a 4:3 screen
        // gives screenRatio 1.333, visibleU ≈ 0.75 and visibleV = 1, so U runs from about 0.125 to
        // 0.875 and the sides are cut.
        float imageRatio = 1.7768332F, screenRatio = (float) this.field_146294_l / this.field_146295_m;
        float visibleU = Math.min(1, screenRatio / imageRatio), visibleV = Math.min(1, imageRatio / screenRatio);
        this.field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        texture(0, 0, this.field_146294_l, this.field_146295_m,
                (1 - visibleU) / 2f, (1 - visibleV) / 2f, (1 + visibleU) / 2f, (1 + visibleV) / 2f);

        // The title is at most 274 wide, or the screen width less a 10-unit margin each side; 274
        // gives a height of about 60.6 by the 2079:460 ratio.
        float titleWidth = Math.min(274, this.field_146294_l - 20);
        float titleHeight = titleWidth * 460f / 2079f;
        this.field_146297_k.func_110434_K().func_110577_a(TITLE);
        texture((this.field_146294_l - titleWidth) / 2f, 30, titleWidth, titleHeight,
                0, 0.15873016F, 1, 0.76719576F);

        for (GuiButton button : this.field_146292_n) button.func_146112_a(this.field_146297_k, mouseX, mouseY);
        this.field_146289_q.func_175063_a("'Red' by Scott Buckley - CC BY 4.0", 5, this.field_146295_m - 22, 0xffffff);
        this.field_146289_q.func_175063_a("www.scottbuckley.com.au", 5, this.field_146295_m - 12, 0xffffff);
        String version = "Minecraft Java 1.8.9";
        // The version line is drawn only if it fits beside the longer footer line with 20 units to
        // spare.
        if (this.field_146294_l > this.field_146289_q.func_78256_a("www.scottbuckley.com.au")
                + this.field_146289_q.func_78256_a(version) + 20) {
            this.field_146289_q.func_175063_a(version, this.field_146294_l - this.field_146289_q.func_78256_a(version) - 5,
                    this.field_146295_m - 12, 0xffffff);
        }
        Theme.restore();
    }

    /**
     * Draws a quad using whichever texture is currently bound, with v0 at the top edge and v1 at
     * the bottom.
     */
    private void texture(float x, float y, float width, float height, float u0, float v0, float u1, float v1) {
        GlStateManager.func_179131_c(1, 1, 1, 1);
        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer renderer = tessellator.func_178180_c();
        renderer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        renderer.func_181662_b(x, y + height, 0).func_181673_a(u0, v1).func_181675_d();
        renderer.func_181662_b(x + width, y + height, 0).func_181673_a(u1, v1).func_181675_d();
        renderer.func_181662_b(x + width, y, 0).func_181673_a(u1, v0).func_181675_d();
        renderer.func_181662_b(x, y, 0).func_181673_a(u0, v0).func_181675_d();
        tessellator.func_78381_a();
    }

    /**
     * A copy is returned, so callers cannot change the menu's own button list.
     */
    public List<GuiButton> buttons() { return new ArrayList<GuiButton>(this.field_146292_n); }
}
