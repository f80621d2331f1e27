package com.calvevik.client.items;

import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.item.ItemStack;

/** Added to RenderItem by TierItemTransformer: its bridge to the original renderModel. */
public interface TierBaseRenderer {
  /**
   * Draws the model through RenderItem's own renderModel path.
   */
  void scorchRenderBase(IBakedModel model, ItemStack stack);
}
