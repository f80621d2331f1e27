// Stand-in for Minecraft 1.8.9's DefaultVertexFormats (not Minecraft's code): the vertex formats the mod and the stand-in draw with.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    public static final VertexFormat POSITION = new VertexFormat(false, false);
    public static final VertexFormat POSITION_COLOR = new VertexFormat(false, true);
    public static final VertexFormat field_181707_g = new VertexFormat(true, false);
    public static final VertexFormat field_181709_i = new VertexFormat(true, true);
}
