// Stand-in for Minecraft 1.8.9's ScaledResolution (not Minecraft's code): GUI scale from the window size and the guiScale option.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaleFactor, scaledWidth, scaledHeight;

    public ScaledResolution(Minecraft mc) {
        // Ignores the Unicode-font rule that lowers odd scales in Minecraft.
        int w = mc.field_71443_c, h = mc.field_71440_d, limit = mc.field_71474_y.field_74335_Z == 0 ? 1000 : mc.field_71474_y.field_74335_Z, scale = 1;
        while (scale < limit && w / (scale + 1) >= 320 && h / (scale + 1) >= 240) scale++;
        scaleFactor = scale;
        scaledWidth = (int) Math.ceil((double) w / scale);
        scaledHeight = (int) Math.ceil((double) h / scale);
    }

    public int func_78325_e() { return scaleFactor; }
    public int func_78326_a() { return scaledWidth; }
    public int func_78328_b() { return scaledHeight; }
}
