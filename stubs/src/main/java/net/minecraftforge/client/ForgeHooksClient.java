// Stand-in for Forge's ForgeHooksClient (not Forge's code): applies a fixed first-person item transform to the GL matrix.
package net.minecraftforge.client;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.resources.model.IBakedModel;

public class ForgeHooksClient {
    public static IBakedModel handleCameraTransforms(IBakedModel model, ItemCameraTransforms.TransformType type) {
        // Ignores the model's transforms, which Forge applies.
        if (type == ItemCameraTransforms.TransformType.FIRST_PERSON) {
            GlStateManager.func_179109_b(0, 0.25F, 0.125F);
            GlStateManager.func_179114_b(-45, 0, 1, 0);
            GlStateManager.func_179114_b(25, 0, 0, 1);
            GlStateManager.func_179152_a(1.7F, 1.7F, 1.7F);
        }
        return model;
    }
}
