// Stand-in for Forge's GuiScrollingList (not Forge's code): a scrolling list of rows drawn over the options background.
package net.minecraftforge.fml.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

public abstract class GuiScrollingList {
    protected final Minecraft client;
    protected final int left, top, right, bottom, slotHeight;
    private int scroll;

    public GuiScrollingList(Minecraft client, int width, int top, int bottom, int left, int slotHeight) {
        this.client = client;
        this.left = left;
        this.top = top;
        this.right = left + width;
        this.bottom = bottom;
        this.slotHeight = slotHeight;
    }

    protected abstract int getSize();

    protected abstract void elementClicked(int index);

    protected abstract boolean isSelected(int index);

    /** Draws row index, its top at y, between left and right. */
    protected abstract void drawSlot(int index, int y);

    /**
     * Unlike Forge's GuiScrollingList, this stub draws no scrollbar and reads no mouse input while
     * drawing; clicks and wheel turns reach it only through click and scroll.
     */
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        scroll = Math.max(0, Math.min(scroll, getSize() * slotHeight + 8 - (bottom - top)));
        client.func_110434_K().func_110577_a(Gui.field_110325_k);
        GlStateManager.func_179131_c(1, 1, 1, 1);
        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer r = tessellator.func_178180_c();
        r.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        r.func_181662_b(left, bottom, 0).func_181673_a(left / 32F, (bottom + scroll) / 32F).func_181669_b(32, 32, 32, 255).func_181675_d();
        r.func_181662_b(right, bottom, 0).func_181673_a(right / 32F, (bottom + scroll) / 32F).func_181669_b(32, 32, 32, 255).func_181675_d();
        r.func_181662_b(right, top, 0).func_181673_a(right / 32F, (top + scroll) / 32F).func_181669_b(32, 32, 32, 255).func_181675_d();
        r.func_181662_b(left, top, 0).func_181673_a(left / 32F, (top + scroll) / 32F).func_181669_b(32, 32, 32, 255).func_181675_d();
        tessellator.func_78381_a();
        for (int i = 0; i < getSize(); i++) {
            int y = top + 4 + i * slotHeight - scroll;
            if (y < top || y + slotHeight > bottom) continue;
            if (isSelected(i)) Gui.func_73734_a(left, y - 2, right, y + slotHeight - 2, 0x80FFFFFF);
            drawSlot(i, y);
        }
    }

    /** Selects the row under x, y; false when the point is on no row. */
    public boolean click(int x, int y) {
        int offset = y - top - 4 + scroll;
        if (x < left || x >= right || y < top || y >= bottom || offset < 0 || offset / slotHeight >= getSize()) return false;
        elementClicked(offset / slotHeight);
        return true;
    }

    public void scroll(int wheel) { scroll -= Integer.signum(wheel) * slotHeight; }
}
