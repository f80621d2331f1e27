/*
 * Replaces the first-person item draw with a shifted, scaled version and, optionally, a player arm
 * drawn separately and posed around the held item. render picks the active feature settings and
 * falls back to the plain renderer call when the feature does not apply. Otherwise it wraps that
 * same call in a transform built from the offsets and scale, and it may call renderArm first.
 * renderArm reuses one lazily built player model per arm style and places the arm using the item
 * model's first-person camera transform plus a per-item grip from grip.
 */
package com.calvevik.client.features;

import com.calvevik.client.HudController;
import com.calvevik.client.ScorchClient;
import com.calvevik.client.model.FeatureSettings;
import com.calvevik.client.ui.HudEditor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EnumPlayerModelParts;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemMap;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraftforge.client.ForgeHooksClient;

import org.lwjgl.opengl.GL11;

public final class CompactHands {
  /**
   * Built on first use and reused on later draws, one for slim skins and one for standard skins.
   */
  private static ModelPlayer standardArm;
  private static ModelPlayer slimArm;

  private CompactHands() {}

  public static void render(ItemRenderer renderer, EntityLivingBase entity, ItemStack stack,
      ItemCameraTransforms.TransformType type) {
    HudController controller = ScorchClient.controller;
    // While a HudEditor screen is open, its draft profile is used instead of the saved config, so
    // unsaved editor values are what gets drawn. A null controller gives null settings, which
    // takes the fallback path.
    FeatureSettings features =
        controller == null ? null
            : controller.mc.field_71462_r instanceof HudEditor
                ? ((HudEditor) controller.mc.field_71462_r).draft.profile().features
                : controller.config.profile().features;
    // Any failed check draws the item unchanged: the feature is off, the view is not first person,
    // the hand is empty, the item is a map, or the entity is not the client's own player.
    if (features == null || !features.compactHands || type != ItemCameraTransforms.TransformType.FIRST_PERSON
        || stack == null || stack.func_77973_b() instanceof ItemMap || entity != controller.mc.field_71439_g
        || !(entity instanceof AbstractClientPlayer)) {
      renderer.func_178099_a(entity, stack, type);
      return;
    }
    GlStateManager.func_179094_E();
    // The state opened just above is closed in finally, so it stays balanced even if drawing
    // throws.
    try {
      // Blocks are raised further than other items (1.05 against 0.65).
      float lift = stack.func_77973_b() instanceof ItemBlock ? 1.05F : 0.65F;
      // Offsets are multiplied by 2.5, so a handOffsetX of 0.1 adds 0.25 and moves x from the
      // -0.25 base to 0.0.
      GlStateManager.func_179109_b(-0.25F + features.handOffsetX * 2.5F, lift + features.handOffsetY * 2.5F, -0.15F);
      GlStateManager.func_179152_a(features.handItemScale, features.handItemScale, features.handItemScale);
      // The arm is drawn before the item inside the same transform, so it follows the same offsets
      // and scale.
      if (features.showHeldArm && !entity.func_82150_aj()) {
        renderArm(controller.mc, (AbstractClientPlayer) entity, stack);
      }
      renderer.func_178099_a(entity, stack, type);
    } finally {
      GlStateManager.func_179121_F();
    }
  }

  private static void renderArm(Minecraft mc, AbstractClientPlayer player, ItemStack stack) {
    // The skin type string picks which cached model to use, and each model is created once with
    // the matching slim flag.
    boolean slim = "slim".equals(player.func_175154_l());
    ModelPlayer model;
    if (slim) {
      if (slimArm == null) {
        slimArm = new ModelPlayer(0, true);
      }
      model = slimArm;
    } else {
      if (standardArm == null) {
        standardArm = new ModelPlayer(0, false);
      }
      model = standardArm;
    }
    // Rotations are zeroed on every draw because the cached model may still hold values from an
    // earlier use.
    model.field_178723_h.field_78808_h = 0;
    model.field_178723_h.field_78796_g = 0;
    model.field_178723_h.field_78795_f = 0;
    model.field_178723_h.field_78806_j = true;
    model.field_178732_b.field_78808_h = 0;
    model.field_178732_b.field_78796_g = 0;
    model.field_178732_b.field_78795_f = 0;
    // The second part is moved to the first part's position so both draw in the same place, and
    // its visibility follows the player's right-sleeve setting.
    model.field_178732_b.field_78800_c = model.field_178723_h.field_78800_c;
    model.field_178732_b.field_78797_d = model.field_178723_h.field_78797_d;
    model.field_178732_b.field_78798_e = model.field_178723_h.field_78798_e;
    model.field_178732_b.field_78806_j = player.func_175148_a(EnumPlayerModelParts.RIGHT_SLEEVE);
    IBakedModel itemModel = mc.func_175599_af().func_175037_a().func_178089_a(stack);
    // The bound texture and cull flag are read from GL before drawing, so the finally block can
    // restore them after the arm changes both.
    int texture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
    boolean cull = GL11.glIsEnabled(GL11.GL_CULL_FACE);
    GlStateManager.func_179094_E();
    try {
      // The item model's first-person camera transform is applied between a scale of 2 and a scale
      // of 0.5, so the arm picks up the placement the item receives.
      GlStateManager.func_179152_a(2, 2, 2);
      ForgeHooksClient.handleCameraTransforms(itemModel, ItemCameraTransforms.TransformType.FIRST_PERSON);
      GlStateManager.func_179152_a(0.5F, 0.5F, 0.5F);
      float[] grip = grip(stack.func_77973_b());
      GlStateManager.func_179109_b(grip[0], grip[1], grip[2]);
      // Blocks get their own rotations (25 and -50 degrees against -45 and 60) and a larger arm
      // scale (1.6 against 1.25).
      boolean block = stack.func_77973_b() instanceof ItemBlock;
      GlStateManager.func_179114_b(block ? 25F : -45F, 0, 0, 1);
      GlStateManager.func_179114_b(block ? -50F : 60F, 1, 0, 0);
      float armScale = block ? 1.6F : 1.25F;
      GlStateManager.func_179152_a(armScale, armScale, armScale);
      // Slim arms use a shift of 0.34375 and -0.71875 instead of 0.375 and -0.6875.
      GlStateManager.func_179109_b(slim ? 0.34375F : 0.375F, slim ? -0.71875F : -0.6875F, 0);
      mc.func_110434_K().func_110577_a(player.func_110306_p());
      GlStateManager.func_179131_c(1, 1, 1, 1);
      GlStateManager.func_179129_p();
      model.func_178725_a();
    } finally {
      // restore the GL state captured before drawing the arm
      if (cull) {
        GlStateManager.func_179089_o();
      } else {
        GlStateManager.func_179129_p();
      }
      GlStateManager.func_179144_i(texture);
      GlStateManager.func_179131_c(1, 1, 1, 1);
      GlStateManager.func_179121_F();
    }
  }

  /**
   * Returns a new x/y/z array on each call. Swords, tools, hoes and fishing rods share one grip,
   * bows and blocks each have their own, and every other item uses the last one.
   */
  private static float[] grip(Item item) {
    if (item instanceof ItemSword || item instanceof ItemTool || item instanceof ItemHoe
        || item instanceof ItemFishingRod) {
      return new float[] {-0.28F, -0.28F, 0};
    }
    if (item instanceof ItemBow) {
      return new float[] {0, -0.05F, 0};
    }
    if (item instanceof ItemBlock) {
      return new float[] {0.20F, -0.48F, 0.30F};
    }
    return new float[] {-0.08F, -0.22F, 0};
  }
}
