// Stand-in for Minecraft 1.8.9's VertexFormat (not Minecraft's code): which attributes a vertex carries besides its position.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
    public final boolean tex, color;

    public VertexFormat(boolean tex, boolean color) { this.tex = tex; this.color = color; }
}
