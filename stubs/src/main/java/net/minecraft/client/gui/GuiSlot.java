// Stand-in for Minecraft 1.8.9's GuiSlot (not Minecraft's code): a scrolling list of equal-height rows between top and bottom, with Forge's drawContainerBackground.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

/**
 * Clicks and wheel movement reach this list only through click and scroll, called by its screen,
 * unlike Minecraft's GuiSlot, which reads the mouse itself and supports dragging and a scrollbar.
 */
public abstract class GuiSlot {
    protected final Minecraft mc;
    public int field_148155_a, height, field_148153_b, field_148154_c, field_148151_d, field_148152_e;
    protected final int slotHeight;
    protected int scroll;

    public GuiSlot(Minecraft mc, int width, int height, int top, int bottom, int slotHeight) {
        this.mc = mc;
        field_148155_a = width;
        this.height = height;
        field_148153_b = top;
        field_148154_c = bottom;
        field_148151_d = width;
        this.slotHeight = slotHeight;
    }

    protected abstract int getSize();

    protected abstract void elementClicked(int index);

    protected abstract boolean isSelected(int index);

    /** Draws row index with its top left corner at x, y. */
    protected abstract void drawSlot(int index, int x, int y, int mouseX, int mouseY);

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        scroll = Math.max(0, Math.min(scroll, getSize() * slotHeight + 8 - (field_148154_c - field_148153_b)));
        drawContainerBackground(Tessellator.func_178181_a());
        int x = field_148152_e + field_148155_a / 2 - 110;
        for (int i = 0; i < getSize(); i++) {
            int y = field_148153_b + 4 + i * slotHeight - scroll;
            if (y + slotHeight < field_148153_b || y > field_148154_c) continue;
            if (isSelected(i)) Gui.func_73734_a(x - 2, y - 2, x + 222, y + slotHeight - 2, 0x80FFFFFF);
            drawSlot(i, x, y, mouseX, mouseY);
        }
        func_148136_c(0, field_148153_b, 255, 255);
        func_148136_c(field_148154_c, height, 255, 255);
    }

    /** Selects the row under x, y; false when the point is on no row. */
    public boolean click(int x, int y) {
        int offset = y - field_148153_b - 4 + scroll;
        if (x < field_148152_e || x >= field_148151_d || y < field_148153_b || y >= field_148154_c || offset < 0 || offset / slotHeight >= getSize()) return false;
        elementClicked(offset / slotHeight);
        return true;
    }

    /**
     * Each wheel event moves one whole row, where Minecraft moves half a row height.
     */
    public void scroll(int wheel) { scroll -= Integer.signum(wheel) * slotHeight; }

    /** The options background strip between startY and endY across the list's width. */
    protected void func_148136_c(int startY, int endY, int startAlpha, int endAlpha) {
        strip(field_148152_e, startY, field_148152_e + field_148155_a, endY, 64, startAlpha, endAlpha, 0);
    }

    protected void drawContainerBackground(Tessellator tessellator) {
        strip(field_148152_e, field_148153_b, field_148151_d, field_148154_c, 32, 255, 255, scroll);
    }

    private void strip(int left, int top, int right, int bottom, int shade, int topAlpha, int bottomAlpha, int offset) {
        mc.func_110434_K().func_110577_a(Gui.field_110325_k);
        WorldRenderer r = Tessellator.func_178181_a().func_178180_c();
        r.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        r.func_181662_b(left, bottom, 0).func_181673_a(left / 32F, (bottom + offset) / 32F).func_181669_b(shade, shade, shade, bottomAlpha).func_181675_d();
        r.func_181662_b(right, bottom, 0).func_181673_a(right / 32F, (bottom + offset) / 32F).func_181669_b(shade, shade, shade, bottomAlpha).func_181675_d();
        r.func_181662_b(right, top, 0).func_181673_a(right / 32F, (top + offset) / 32F).func_181669_b(shade, shade, shade, topAlpha).func_181675_d();
        r.func_181662_b(left, top, 0).func_181673_a(left / 32F, (top + offset) / 32F).func_181669_b(shade, shade, shade, topAlpha).func_181675_d();
        Tessellator.func_178181_a().func_78381_a();
    }
}
