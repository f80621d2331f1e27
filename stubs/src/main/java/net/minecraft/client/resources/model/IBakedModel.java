// Stand-in for Minecraft 1.8.9's IBakedModel (not Minecraft's code): an item model, drawn by RenderItem or by a built-in renderer.
package net.minecraft.client.resources.model;

public interface IBakedModel {
    boolean func_177553_d();
}
