/*
 * Checks the compact first-person hands and the item draw hooks, measuring the held item's pixels
 * in real frames, or counting draw calls in the last test.
 */
package com.calvevik.client.items;

import static com.calvevik.client.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import com.calvevik.client.model.ClientConfig;
import com.calvevik.client.model.FeatureSettings;

import net.minecraft.client.renderer.ItemModelMesher;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

class ItemRenderingTest {
  static FeatureSettings features(String world) throws Exception {
    world(world); hud().config = new ClientConfig(); return hud().config.profile().features;
  }

  /** One frame holding the item: its colour's box {left, bottom, right, top}, its pixel count, and the arm's (missing skin) magenta pixels. */
  static int[] held(String item) throws Exception {
    ItemStack stack = new ItemStack(Item.func_111206_d(item), 1, 0);
    mc.field_71439_g.field_71071_by.field_70462_a[mc.field_71439_g.field_71071_by.field_70461_c] = stack;
    // With alpha dropped, the model's flat colour matches the 0xRRGGBB pixels and marks the item
    // on screen.
    int color = ((ItemModelMesher.Model) mc.func_175599_af().func_175037_a().func_178089_a(stack)).color & 0xFFFFFF, w = Display.getWidth();
    // Minimums start at the width and maximums at -1, so the first matching pixel sets both. Rows
    // count from the bottom, so index 1 is the bottom edge and 3 the top.
    ticks(1); frame(); int[] p = pixels(), r = {w, w, -1, -1, 0, count(p, 0xF800F8)};
    for (int i = 0; i < p.length; i++) if (p[i] == color) {
      r[0] = Math.min(r[0], i % w); r[1] = Math.min(r[1], i / w); r[2] = Math.max(r[2], i % w); r[3] = Math.max(r[3], i / w); r[4]++;
    }
    return r;
  }

  /** How far the box's centre moved, in half pixels. */
  static int[] shift(int[] a, int[] b) { return new int[] {b[0] + b[2] - a[0] - a[2], b[1] + b[3] - a[1] - a[3]}; }

  @Test void compactHandsDrawTheItemSmallerAndShiftedWithTheArm() throws Exception {
    FeatureSettings f = features("hands");
    // Settings persist between captures, so every capture from bare onwards has compact hands on
    // and the arm hidden.
    f.compactHands = false; int[] stock = held("apple");
    f.compactHands = true; int[] compact = held("apple");
    f.showHeldArm = false; int[] bare = held("apple");
    f.handItemScale = .4F; int[] small = held("apple");
    f.handOffsetX = .1F; int[] right = held("apple");
    f.handOffsetX = 0; f.handOffsetY = .1F; int[] up = held("apple");
    assertEquals(0, stock[5], "no arm in stock rendering");
    assertTrue(stock[1] == 0 && stock[2] == Display.getWidth() - 1, "the stock item reaches the bottom right corner");
    assertTrue(compact[1] > 0 && compact[2] < Display.getWidth() - 1 && compact[4] < stock[4], "compact: smaller, moved in");
    assertTrue(compact[5] > 0, "the arm holds it");
    assertEquals(0, bare[5]);
    // Hiding the arm removes its pixels but leaves the item's box unchanged.
    assertArrayEquals(Arrays.copyOf(compact, 4), Arrays.copyOf(bare, 4));
    assertTrue(small[2] - small[0] < bare[2] - bare[0] && small[3] - small[1] < bare[3] - bare[1], "handItemScale");
    // Each value sums both edges, which is twice the centre's move: a box at 10..20 moving to
    // 12..22 gives 34 - 30 = 4 half pixels.
    int[] r = shift(small, right), u = shift(small, up);
    assertTrue(r[0] > Math.abs(r[1]), "handOffsetX moves it right");
    assertTrue(u[1] > Math.abs(u[0]), "handOffsetY moves it up");
  }

  @Test void mapsKeepTheStockDrawAndInvisiblePlayersGetNoArm() throws Exception {
    FeatureSettings f = features("hands-map");
    f.compactHands = false; int[] stock = held("apple");
    f.compactHands = true; int[] compact = held("apple");
    // With compact hands on, a held map matches the stock apple in every value, arm count
    // included.
    assertArrayEquals(stock, held("filled_map"));
    mc.field_71439_g.addPotionEffect(new PotionEffect(14, 200, 0));
    int[] invisible = held("apple");
    assertEquals(0, invisible[5]);
    assertArrayEquals(Arrays.copyOf(compact, 4), Arrays.copyOf(invisible, 4), "the item still draws, compact");
  }

  @Test void renderItemDrawsEachItemOnce() throws Exception {
    start();
    RenderItem items = mc.func_175599_af();
    TileEntityItemStackRenderer builtIn = TileEntityItemStackRenderer.instance;
    assertTrue((Object) items instanceof TierBaseRenderer);
    // An apple must add exactly one model draw and no built-in draw, and a chest the reverse, so
    // neither path draws twice.
    int models = items.modelDraws, boxes = builtIn.draws;
    items.func_180450_b(new ItemStack(Item.func_111206_d("apple"), 1, 0), 10, 10);
    assertEquals(models + 1, items.modelDraws);
    assertEquals(boxes, builtIn.draws);
    items.func_180450_b(new ItemStack(Item.func_111206_d("chest"), 1, 0), 10, 10);
    assertEquals(models + 1, items.modelDraws);
    assertEquals(boxes + 1, builtIn.draws);
  }
}
