// Stand-in for Minecraft 1.8.9's OpenGlHelper (not Minecraft's code): the lightmap texture unit and its coordinates (with Forge's lastBrightness fields).
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL13;

public class OpenGlHelper {
    public static int field_77476_b = GL13.GL_TEXTURE1;
    public static float lastBrightnessX, lastBrightnessY;

    public static void func_77475_a(int unit, float x, float y) {
        GL13.glMultiTexCoord2f(unit, x, y);
        if (unit == field_77476_b) { lastBrightnessX = x; lastBrightnessY = y; }
    }
}
