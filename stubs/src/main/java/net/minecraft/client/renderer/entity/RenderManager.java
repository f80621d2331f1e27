// Stand-in for Minecraft 1.8.9's RenderManager (not Minecraft's code): the camera position and angles of the frame being drawn.
package net.minecraft.client.renderer.entity;

public class RenderManager {
    public double field_78730_l, field_78731_m, field_78728_n;
    public float field_78735_i, field_78732_j;
}
