// Stand-in for Minecraft 1.8.9's GlStateManager (not Minecraft's code): static GL state calls passed straight to LWJGL.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class GlStateManager {
    /**
     * Each call goes straight to GL, unlike Minecraft's GlStateManager, which caches capabilities,
     * colour, depth mask, blend factors and the bound texture and skips a GL call when the cached
     * value already matches.
     */
    private static void set(int cap, boolean on) { if (on) GL11.glEnable(cap); else GL11.glDisable(cap); }
    public static void func_179141_d() { set(GL11.GL_ALPHA_TEST, true); }
    public static void func_179118_c() { set(GL11.GL_ALPHA_TEST, false); }
    public static void func_179147_l() { set(GL11.GL_BLEND, true); }
    public static void func_179084_k() { set(GL11.GL_BLEND, false); }
    public static void func_179089_o() { set(GL11.GL_CULL_FACE, true); }
    public static void func_179129_p() { set(GL11.GL_CULL_FACE, false); }
    public static void func_179126_j() { set(GL11.GL_DEPTH_TEST, true); }
    public static void func_179097_i() { set(GL11.GL_DEPTH_TEST, false); }
    public static void func_179127_m() { set(GL11.GL_FOG, true); }
    public static void func_179106_n() { set(GL11.GL_FOG, false); }
    public static void func_179145_e() { set(GL11.GL_LIGHTING, true); }
    public static void func_179140_f() { set(GL11.GL_LIGHTING, false); }
    public static void func_179098_w() { set(GL11.GL_TEXTURE_2D, true); }
    public static void func_179090_x() { set(GL11.GL_TEXTURE_2D, false); }
    public static void func_179120_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) { GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha); }
    public static void func_179132_a(boolean flag) { GL11.glDepthMask(flag); }
    public static void func_179131_c(float r, float g, float b, float a) { GL11.glColor4f(r, g, b, a); }
    public static void func_179144_i(int texture) { GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture); }
    public static void func_179094_E() { GL11.glPushMatrix(); }
    public static void func_179121_F() { GL11.glPopMatrix(); }
    public static void func_179109_b(float x, float y, float z) { GL11.glTranslatef(x, y, z); }
    public static void func_179137_b(double x, double y, double z) { GL11.glTranslated(x, y, z); }
    public static void func_179114_b(float angle, float x, float y, float z) { GL11.glRotatef(angle, x, y, z); }
    public static void func_179152_a(float x, float y, float z) { GL11.glScalef(x, y, z); }
}
