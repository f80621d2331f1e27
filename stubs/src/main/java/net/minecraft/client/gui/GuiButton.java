// Stand-in for Minecraft 1.8.9's GuiButton (not Minecraft's code): a flat clickable button with a centred label.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * A flat button drawn as two filled rectangles, unlike Minecraft, which draws buttons from its
 * widgets texture.
 */
public class GuiButton extends Gui {
    public int field_146127_k;
    public int xPosition, yPosition, width, height;
    public String displayString;
    public boolean enabled = true, visible = true;

    public GuiButton(int id, int x, int y, String text) { this(id, x, y, 200, 20, text); }

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        field_146127_k = id;
        xPosition = x;
        yPosition = y;
        this.width = width;
        this.height = height;
        displayString = text;
    }

    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (!visible) return;
        boolean hovered = enabled && inside(mouseX, mouseY);
        func_73734_a(xPosition, yPosition, xPosition + width, yPosition + height, hovered ? 0xFFC0C0C0 : 0xFF000000);
        func_73734_a(xPosition + 1, yPosition + 1, xPosition + width - 1, yPosition + height - 1, enabled ? 0xFF707070 : 0xFF303030);
        drawCenteredString(mc.field_71466_p, displayString, xPosition + width / 2, yPosition + (height - 8) / 2,
                !enabled ? 0xA0A0A0 : hovered ? 0xFFFFA0 : 0xE0E0E0);
    }

    /** True when the press at x,y lands on this enabled, visible button. */
    public boolean mousePressed(Minecraft mc, int x, int y) { return enabled && visible && inside(x, y); }

    private boolean inside(int x, int y) { return x >= xPosition && y >= yPosition && x < xPosition + width && y < yPosition + height; }
}
