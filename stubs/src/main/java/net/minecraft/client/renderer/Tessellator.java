// Stand-in for Minecraft 1.8.9's Tessellator (not Minecraft's code): draws the WorldRenderer's vertices with glBegin/glEnd.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();
    private final WorldRenderer renderer = new WorldRenderer();

    public static Tessellator func_178181_a() { return INSTANCE; }

    public WorldRenderer func_178180_c() { return renderer; }

    public void func_78381_a() {
        if (renderer.format == null) throw new IllegalStateException("Not building!");
        boolean tex = renderer.format.tex, color = renderer.format.color;
        // Vertex colours must not leak into the current GL colour, as with vanilla's vertex arrays.
        if (color) GL11.glPushAttrib(GL11.GL_CURRENT_BIT);
        GL11.glBegin(renderer.mode);
        for (double[] v : renderer.vertices) {
            if (tex) GL11.glTexCoord2d(v[3], v[4]);
            if (color) GL11.glColor4d(v[5], v[6], v[7], v[8]);
            GL11.glVertex3d(v[0], v[1], v[2]);
        }
        GL11.glEnd();
        if (color) GL11.glPopAttrib();
        renderer.vertices.clear();
        renderer.format = null;
    }
}
