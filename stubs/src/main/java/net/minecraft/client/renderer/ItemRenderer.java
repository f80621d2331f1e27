// Stand-in for Minecraft 1.8.9's ItemRenderer (not Minecraft's code): the first-person held item and the burning overlay.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;

import org.lwjgl.opengl.GL11;

public class ItemRenderer {
    private final Minecraft mc;
    /** Y offset the last fire overlay was drawn with. */
    public float fireOffsetUsed;

    public ItemRenderer(Minecraft mc) { this.mc = mc; }

    public void func_78440_a(float partialTicks) {
        if (mc.field_71439_g == null) return;
        ItemStack stack = mc.field_71439_g.func_70694_bm();
        // Minecraft draws the bare arm when nothing is held and animates equip and swing; this
        // stub draws nothing then and otherwise uses one fixed pose.
        if (stack == null) return;
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(0.56F, -0.52F, -0.72F);
        GlStateManager.func_179152_a(0.4F, 0.4F, 0.4F);
        this.func_178099_a(mc.field_71439_g, stack, ItemCameraTransforms.TransformType.FIRST_PERSON);
        GlStateManager.func_179121_F();
    }

    public void func_178099_a(EntityLivingBase entity, ItemStack stack, ItemCameraTransforms.TransformType type) {
        if (stack == null) return;
        RenderItem renderItem = mc.func_175599_af();
        IBakedModel model = renderItem.func_175037_a().func_178089_a(stack);
        GlStateManager.func_179094_E();
        ForgeHooksClient.handleCameraTransforms(model, type);
        renderItem.func_180454_a(stack, model);
        GlStateManager.func_179121_F();
    }

    public void func_78447_b(float partialTicks) {
        if (mc.field_71439_g != null && mc.field_71439_g.func_70027_ad()) func_78442_d(partialTicks);
    }

    /**
     * Minecraft draws two textured fire sprites, one on each side; this stub draws one untextured
     * quad.
     */
    private void func_78442_d(float partialTicks) {
        float y = -0.3F;
        fireOffsetUsed = y;
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_CURRENT_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(false);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(0, y, 0);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor4f(1, 0.3F, 0, 0.8F);
        GL11.glVertex3f(-0.5F, -0.5F, -0.5F);
        GL11.glVertex3f(0.5F, -0.5F, -0.5F);
        GL11.glColor4f(1, 0.8F, 0.1F, 0.3F);
        GL11.glVertex3f(0.5F, 0.5F, -0.5F);
        GL11.glVertex3f(-0.5F, 0.5F, -0.5F);
        GL11.glEnd();
        GlStateManager.func_179121_F();
        GL11.glPopAttrib();
    }
}
