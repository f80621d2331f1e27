// Stand-in for Minecraft 1.8.9's RenderItem (not Minecraft's code): draws item models as coloured quads, built-in ones through TileEntityItemStackRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.ItemModelMesher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class RenderItem implements IResourceManagerReloadListener {
    private final ItemModelMesher mesher = new ItemModelMesher();
    public int modelDraws;

    public RenderItem(TextureManager textureManager) {}

    /**
     * Minecraft renders the model's textured quads; this stub draws one untextured unit quad in
     * the colour ItemModelMesher derived from the item's name, or white for other models, and
     * counts each draw in modelDraws, a field Minecraft lacks.
     */
    private void func_175036_a(IBakedModel model, ItemStack stack) {
        modelDraws++;
        int c = model instanceof ItemModelMesher.Model ? ((ItemModelMesher.Model) model).color : -1;
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        GL11.glEnable(GL11.GL_NORMALIZE);
        GL11.glColor4f((c >> 16 & 255) / 255F, (c >> 8 & 255) / 255F, (c & 255) / 255F, 1);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glNormal3f(0, 0, 1);
        GL11.glVertex3f(-0.5F, -0.5F, 0);
        GL11.glVertex3f(0.5F, -0.5F, 0);
        GL11.glVertex3f(0.5F, 0.5F, 0);
        GL11.glVertex3f(-0.5F, 0.5F, 0);
        GL11.glEnd();
        GL11.glPopAttrib();
    }

    public void func_180454_a(ItemStack stack, IBakedModel model) {
        if (stack == null) return;
        if (model.func_177553_d()) TileEntityItemStackRenderer.instance.func_179022_a(stack);
        else this.func_175036_a(model, stack);
    }

    /** The item's 16x16 icon with its top left corner at GUI x, y. */
    public void func_180450_b(ItemStack stack, int x, int y) {
        if (stack == null) return;
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x + 8, y + 8, 100);
        GlStateManager.func_179152_a(16, -16, 16);
        func_180454_a(stack, mesher.func_178089_a(stack));
        GlStateManager.func_179121_F();
    }

    public ItemModelMesher func_175037_a() { return mesher; }

    public void func_110549_a(IResourceManager resourceManager) {}
}
