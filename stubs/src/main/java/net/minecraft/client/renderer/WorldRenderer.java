// Stand-in for Minecraft 1.8.9's WorldRenderer (not Minecraft's code): collects vertices until the Tessellator draws them.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class WorldRenderer {
    final List<double[]> vertices = new ArrayList<double[]>();
    private final double[] next = new double[9];
    int mode;
    VertexFormat format;

    /**
     * Minecraft throws when begin is called while already building; this stub discards any
     * unfinished vertices instead.
     */
    public void func_181668_a(int glMode, VertexFormat format) {
        vertices.clear();
        mode = glMode;
        this.format = format;
    }

    public WorldRenderer func_181662_b(double x, double y, double z) { next[0] = x; next[1] = y; next[2] = z; return this; }
    public WorldRenderer func_181673_a(double u, double v) { next[3] = u; next[4] = v; return this; }
    public WorldRenderer func_181666_a(float r, float g, float b, float a) { next[5] = r; next[6] = g; next[7] = b; next[8] = a; return this; }
    public WorldRenderer func_181669_b(int r, int g, int b, int a) { return func_181666_a(r / 255F, g / 255F, b / 255F, a / 255F); }
    public void func_181675_d() { vertices.add(next.clone()); }
}
