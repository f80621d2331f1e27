package com.calvevik.client.items;

import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.item.ItemStack;

/** The hooks RenderItem's rewritten item draws call; each draws the item once through its base. */
public final class TierItemRenderer {
  private TierItemRenderer() {}
  /**
   * Throws ClassCastException if the RenderItem does not implement TierBaseRenderer.
   */
  public static void renderBaked(RenderItem renderer, IBakedModel model, ItemStack stack) { ((TierBaseRenderer) renderer).scorchRenderBase(model, stack); }
  /**
   * Built-in items draw directly through the given renderer.
   */
  public static void renderBuiltIn(TileEntityItemStackRenderer renderer, ItemStack stack) { renderer.func_179022_a(stack); }
}
