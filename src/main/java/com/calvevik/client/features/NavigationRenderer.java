/*
 * Draws world-space waypoint markers and the current chunk outline each frame, as the owner's
 * settings allow. render saves the GL state it will touch, then calls borders and, for up to 32
 * nearby enabled points, beam and label. A finally block writes the saved state back, even if
 * drawing throws. beam draws two textured columns through column, and label draws a name with its
 * distance from the player.
 */
package com.calvevik.client.features;

import com.calvevik.client.model.WaypointStore;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public final class NavigationRenderer {
    private final FeatureController owner;
    private final Minecraft mc = Minecraft.func_71410_x();
    private static final ResourceLocation BEAM = new ResourceLocation("textures/entity/beacon_beam.png");

    public NavigationRenderer(FeatureController owner) {this.owner = owner;}

    public void render(float partial) {
        // Returns before any GL query when both features are off, so nothing is saved or restored.
        if (!owner.settings().waypoints && !owner.settings().chunkBorders) return;
        RenderManager r = mc.func_175598_ae();
        // Each flag, blend factor, texture binding, line width and lightmap value read here is one
        // that the drawing below can change, and the finally block restores every one of them.
        boolean blend = GL11.glIsEnabled(GL11.GL_BLEND), lighting = GL11.glIsEnabled(GL11.GL_LIGHTING),
                fog = GL11.glIsEnabled(GL11.GL_FOG), cull = GL11.glIsEnabled(GL11.GL_CULL_FACE),
                alpha = GL11.glIsEnabled(GL11.GL_ALPHA_TEST), texture = GL11.glIsEnabled(GL11.GL_TEXTURE_2D),
                depth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST), mask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
        int binding = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D), src = GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB),
                dst = GL11.glGetInteger(GL14.GL_BLEND_DST_RGB), srcA = GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA),
                dstA = GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA);
        float line = GL11.glGetFloat(GL11.GL_LINE_WIDTH),
                lightX = OpenGlHelper.lastBrightnessX, lightY = OpenGlHelper.lastBrightnessY;
        GlStateManager.func_179094_E();
        try {
            // Offsets by the negated render-manager position so the points' world coordinates can
            // be passed to GL directly.
            GlStateManager.func_179137_b(-r.field_78730_l, -r.field_78731_m, -r.field_78728_n);
            GlStateManager.func_179126_j(); GlStateManager.func_179132_a(false); GlStateManager.func_179140_f();
            if (owner.settings().chunkBorders) borders();
            if (owner.settings().waypoints) {
                // Sorts the list from owner.points() in place, nearest first, so the 32-item cap
                // keeps the closest points.
                List<WaypointStore.Point> points = owner.points(); Collections.sort(points, Comparator.comparingDouble(point -> distance(point)));
                int count = 0;
                // count rises only for enabled points within 2048 units, so disabled or far points
                // don't use up the cap; past 32 the remaining points are skipped, but the loop
                // still runs to the end.
                for (WaypointStore.Point p : points) if (p.enabled && distance(p) <= 2048 && ++count <= 32) {
                    if (p.beam) beam(p, partial);
                    if (p.label) label(p, r);
                }
            }
        } finally {
            if (texture) GlStateManager.func_179098_w(); else GlStateManager.func_179090_x();
            GlStateManager.func_179144_i(binding);
            if (depth) GlStateManager.func_179126_j(); else GlStateManager.func_179097_i();
            GlStateManager.func_179132_a(mask);
            if (blend) GlStateManager.func_179147_l(); else GlStateManager.func_179084_k();
            GlStateManager.func_179120_a(src, dst, srcA, dstA);
            if (lighting) GlStateManager.func_179145_e(); else GlStateManager.func_179140_f();
            if (fog) GlStateManager.func_179127_m(); else GlStateManager.func_179106_n();
            if (cull) GlStateManager.func_179089_o(); else GlStateManager.func_179129_p();
            if (alpha) GlStateManager.func_179141_d(); else GlStateManager.func_179118_c();
            // Puts back the lightmap values that beam replaces with 240, 240 and the line width
            // that borders sets to 1; colour is reset to opaque white, not to a saved value.
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lightX, lightY); GL11.glLineWidth(line);
            GlStateManager.func_179131_c(1, 1, 1, 1); GlStateManager.func_179121_F();
        }
    }

    /**
     * The inner column has radius 0.28 × beamWidth and opacity 0.85, and turns by time × 0.025
     * radians. The outer one has radius 0.5 × beamWidth and opacity 0.2, sits at a fixed π/4, and
     * uses destination factor GL_ONE, so it adds to what is behind it. With beamWidth 1 the radii
     * are 0.28 and 0.5.
     */
    private void beam(WaypointStore.Point p, float partial) {
        mc.func_110434_K().func_110577_a(BEAM);
        GlStateManager.func_179098_w(); GlStateManager.func_179147_l(); GlStateManager.func_179129_p();
        GlStateManager.func_179106_n(); GlStateManager.func_179118_c();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240, 240);
        double time = mc.field_71441_e.func_82737_E() + partial;
        column(p, p.beamWidth * .28, time * .025, .85f, time);
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ZERO);
        column(p, p.beamWidth * .5, Math.PI / 4, .20f, time);
        GlStateManager.func_179141_d(); GlStateManager.func_179089_o();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO); GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    /**
     * Emits four quads that form the sides of a square column centred on the point, rising
     * beamHeight from p.y, with corners at angles rotation + k·π/2.
     */
    private void column(WaypointStore.Point p, double radius, double rotation, float opacity, double time) {
        Tessellator t = Tessellator.func_178181_a(); WorldRenderer v = t.func_178180_c();
        // Unpacks p.color as 0xRRGGBB: 0xFF8000 gives red 1.0, green 128/255 ≈ 0.50 and blue 0,
        // and bits above 24 are ignored.
        float red = (p.color >> 16 & 255) / 255f, green = (p.color >> 8 & 255) / 255f, blue = (p.color & 255) / 255f;
        // scroll is minus the fractional part of time × 0.04, so time 30 gives 1.2 and a scroll of
        // −0.2. The top V adds beamHeight / 4, so the texture repeats once per four units of
        // height.
        double bottom = p.y, top = p.y + p.beamHeight, scroll = -(time * .04 % 1);
        v.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);
        for (int i = 0; i < 4; i++) {
            double a = rotation + i * Math.PI / 2, b = rotation + (i + 1) * Math.PI / 2;
            double x = p.x + Math.cos(a) * radius, z = p.z + Math.sin(a) * radius;
            double x2 = p.x + Math.cos(b) * radius, z2 = p.z + Math.sin(b) * radius;
            v.func_181662_b(x, bottom, z).func_181673_a(0, scroll).func_181666_a(red, green, blue, opacity).func_181675_d();
            v.func_181662_b(x2, bottom, z2).func_181673_a(1, scroll).func_181666_a(red, green, blue, opacity).func_181675_d();
            v.func_181662_b(x2, top, z2).func_181673_a(1, scroll + p.beamHeight / 4.0).func_181666_a(red, green, blue, opacity).func_181675_d();
            v.func_181662_b(x, top, z).func_181673_a(0, scroll + p.beamHeight / 4.0).func_181666_a(red, green, blue, opacity).func_181675_d();
        }
        t.func_78381_a();
    }

    private double distance(WaypointStore.Point p) {
        double x = p.x - mc.field_71439_g.field_70165_t, y = p.y - mc.field_71439_g.field_70163_u, z = p.z - mc.field_71439_g.field_70161_v;
        return Math.sqrt(x * x + y * y + z * z);
    }

    private void label(WaypointStore.Point p, RenderManager r) {
        GlStateManager.func_179094_E();
        try {
            GlStateManager.func_179137_b(p.x, p.y + 2.0, p.z);
            GlStateManager.func_179114_b(-r.field_78735_i, 0, 1, 0);
            GlStateManager.func_179114_b(r.field_78732_j, 1, 0, 0);
            // Scale grows with distance d as min(0.24, 0.025 + d × 0.00035): d = 100 gives 0.06,
            // and the 0.24 cap applies from about 614 units.
            float size = (float) Math.min(.24, .025 + distance(p) * .00035); GlStateManager.func_179152_a(-size, -size, size);
            String text = p.name + "  " + Math.round(distance(p)) + "m";
            // x is minus half the text width, which centres the string on the point; ORing with
            // 0xFF000000 forces full alpha on the point's colour.
            mc.field_71466_p.func_78276_b(text, -mc.field_71466_p.func_78256_a(text) / 2, 0, 0xFF000000 | p.color);
        } finally { GlStateManager.func_179121_F(); }
    }

    /**
     * The player's x and z are floored, then rounded down to a multiple of 16: x = −5.3 gives −6,
     * then −1 after >> 4, then −16, so the outline covers −16 to 0.
     */
    private void borders() {
        int x = ((int) Math.floor(mc.field_71439_g.field_70165_t) >> 4) << 4, z = ((int) Math.floor(mc.field_71439_g.field_70161_v) >> 4) << 4;
        // The vertical span is the player's y ±16, clamped to 0..256, so at y = 5 it runs from 0
        // to 21.
        double low = Math.max(0, mc.field_71439_g.field_70163_u - 16), high = Math.min(256, mc.field_71439_g.field_70163_u + 16);
        GlStateManager.func_179090_x(); GL11.glLineWidth(1); GlStateManager.func_179131_c(1, .74f, .33f, .90f);
        GL11.glBegin(GL11.GL_LINES);
        // Draws the four corner edges, then a square at low, one at the player's height and one at
        // high, all in one GL_LINES batch, so vertices must come in pairs.
        for (int dx : new int[]{0, 16}) for (int dz : new int[]{0, 16}) {
            GL11.glVertex3d(x + dx, low, z + dz); GL11.glVertex3d(x + dx, high, z + dz);
        }
        for (double y : new double[]{low, mc.field_71439_g.field_70163_u, high}) {
            line(x, y, z, x + 16, y, z); line(x + 16, y, z, x + 16, y, z + 16);
            line(x + 16, y, z + 16, x, y, z + 16); line(x, y, z + 16, x, y, z);
        }
        GL11.glEnd(); GlStateManager.func_179098_w(); GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    private void line(double x, double y, double z, double x2, double y2, double z2) {
        GL11.glVertex3d(x, y, z); GL11.glVertex3d(x2, y2, z2);
    }
}
