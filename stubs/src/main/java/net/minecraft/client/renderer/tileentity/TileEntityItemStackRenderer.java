// Stand-in for Minecraft 1.8.9's TileEntityItemStackRenderer (not Minecraft's code): draws built-in items (chests) as a plain brown box.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class TileEntityItemStackRenderer {
    public static TileEntityItemStackRenderer instance = new TileEntityItemStackRenderer();
    private final ModelRenderer box = new ModelRenderer(new ModelBase(), 0, 0).addBox(-7, -7, -7, 14, 14, 14, 0);
    public int draws;

    /**
     * Ignores the stack; vanilla picks the chest, banner or skull model from its item.
     */
    public void func_179022_a(ItemStack stack) {
        draws++;
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        GL11.glEnable(GL11.GL_NORMALIZE);
        GL11.glColor4f(0.6F, 0.42F, 0.2F, 1);
        box.render(1 / 16F);
        GL11.glPopAttrib();
    }
}
