/*
 * Drives the running game through real ticks and frames to check the client features: sprint
 * latch, hold-to-zoom, particle override, the chunk-border key and its save, durability and buff
 * warnings, and the fire offset. Each test gets a fresh named world and default config from setUp.
 * It then sets feature fields, taps keys or opens screens, and ticks, reading results from key
 * bindings, GameSettings, posted events or counted pixels.
 */
package com.calvevik.client.features;

import static com.calvevik.client.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.calvevik.client.model.ClientConfig;
import com.calvevik.client.model.FeatureSettings;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

class FeaturesTest {
  /**
   * Clears the F1 hide flag, which the overlay checks before drawing, and one more settings flag,
   * so frames draw the HUD. The returned settings belong to the live profile, so tests change
   * features by writing to them.
   */
  private static FeatureSettings setUp(String world) throws Exception { world(world); hud().config = new ClientConfig(); mc.field_71474_y.field_74330_P = mc.field_71474_y.field_74319_N = false; return hud().config.profile().features; }
  /**
   * The press is counted before the release, so the single tick after it still sees one press
   * although the key is already up.
   */
  private static void tap(int key) throws Exception { press(key); release(key); ticks(1); }
  /**
   * Any screen, even an empty anonymous one, counts as a screen being open; the tick lets the
   * features react to it.
   */
  private static void screen(boolean open) throws Exception { mc.func_147108_a(open ? new GuiScreen() {} : null); ticks(1); }
  private static int shot(int rgb) throws Exception { frame(); return count(pixels(), rgb); }
  /**
   * Runs base FOV 70 through every FOV listener, so a zoom factor of 4 gives 70 / 4 = 17.5.
   */
  private static float fov() { EntityViewRenderEvent.FOVModifier e = new EntityViewRenderEvent.FOVModifier(mc.field_71439_g, 70, 0); MinecraftForge.EVENT_BUS.post(e); return e.getFOV(); }
  private static ItemStack stack(String item, int damage) { return new ItemStack(Item.func_111206_d(item), 1, damage); }

  /** Over 1.5 s of frames (three 500 ms blink phases) the colour both shows and vanishes. */
  private static boolean blinks(int rgb) throws Exception {
    boolean on = false, off = false;
    for (long end = System.nanoTime() + 1_500_000_000L; System.nanoTime() < end && !(on && off); ) { if (shot(rgb) > 0) on = true; else off = true; }
    return on && off;
  }

  /** Pixels of the border colour (1, .74, .33), drawn at alpha .9, so up to 10% of the background shows through. */
  private static int borders() throws Exception {
    frame(); int n = 0;
    // 26 is about 10% of 255, and the targets are 255, .74 × 255 ≈ 189 and .33 × 255 ≈ 84. The
    // pixels are 0xRRGGBB with no alpha byte, so >> 16 alone gives red.
    for (int p : pixels()) if (Math.abs((p >> 16) - 255) <= 26 && Math.abs((p >> 8 & 255) - 189) <= 26 && Math.abs((p & 255) - 84) <= 26) n++;
    return n;
  }

  @Test void toggleSprintLatchesVanillaSprintKey() throws Exception {
    FeatureSettings f = setUp("sprint"); KeyBinding sprint = mc.field_71474_y.field_151444_V;
    tap(Keyboard.KEY_V); ticks(3); assertTrue(sprint.func_151470_d()); assertTrue(frame().contains("Sprint toggled ON"));
    tap(Keyboard.KEY_V); assertFalse(sprint.func_151470_d());
    tap(Keyboard.KEY_V); screen(true); screen(false); assertFalse(sprint.func_151470_d(), "an open screen drops the latch");
    f.toggleSprint = false; tap(Keyboard.KEY_V); assertFalse(sprint.func_151470_d());
  }

  @Test void holdZoomDividesFovAndSensitivityUntilReleased() throws Exception {
    // Sensitivity .5 divided by the factor 4 gives .125, and later ticks must leave it there
    // rather than divide it again.
    setUp("zoom").zoomFactor = 4; GameSettings s = mc.field_71474_y; s.field_74341_c = .5F;
    press(Keyboard.KEY_C); ticks(1); assertEquals(17.5F, fov()); assertEquals(.125F, s.field_74341_c);
    ticks(2); assertEquals(.125F, s.field_74341_c);
    // An open screen cancels the zoom even with the key held; once the screen closes, a held key
    // zooms again.
    screen(true); press(Keyboard.KEY_C); ticks(1); assertEquals(70F, fov()); assertEquals(.5F, s.field_74341_c);
    screen(false); press(Keyboard.KEY_C); ticks(1); assertEquals(17.5F, fov());
    release(Keyboard.KEY_C); ticks(1); assertEquals(70F, fov()); assertEquals(.5F, s.field_74341_c);
  }

  @Test void particleOverrideAppliesInGameAndRestoresOwn() throws Exception {
    FeatureSettings f = setUp("particles"); GameSettings s = mc.field_71474_y; s.field_74362_aa = 1;
    // The player's own value is 1. An override applies only while no screen is open, 0 is a real
    // override, and -1 removes it.
    f.particles = 2; ticks(1); assertEquals(2, s.field_74362_aa);
    screen(true); assertEquals(1, s.field_74362_aa); screen(false); assertEquals(2, s.field_74362_aa);
    f.particles = 0; ticks(1); assertEquals(0, s.field_74362_aa);
    f.particles = -1; ticks(1); assertEquals(1, s.field_74362_aa);
  }

  @Test void chunkBordersKeyTogglesSavesAndDraws() throws Exception {
    FeatureSettings f = setUp("borders"); ClientConfig c = hud().config; Path file = dir.resolve("config/scorchclient/config.json");
    assertEquals(0, borders());
    tap(Keyboard.KEY_B); assertTrue(f.chunkBorders); assertTrue(new String(Files.readAllBytes(file)).contains("\"chunkBorders\": true"));
    assertTrue(borders() > 50);
    // save validates every profile, and potionSeconds 2 fails validation, so this toggle's save
    // throws.
    c.profiles.put("Bad", new ClientConfig.Profile()); c.profiles.get("Bad").features.potionSeconds = 2;
    tap(Keyboard.KEY_B); assertTrue(f.chunkBorders, "a failed save undoes the toggle");
    c.profiles.remove("Bad"); tap(Keyboard.KEY_B); assertFalse(f.chunkBorders);
    assertTrue(new String(Files.readAllBytes(file)).contains("\"chunkBorders\": false")); assertEquals(0, borders());
  }

  @Test void lowArmorAndExpiringBuffsFlashAndPlingOnceEach3s() throws Exception {
    // Text colour 0xfe appears nowhere else on screen, so blinks can count its pixels; only the
    // armour widget draws at first.
    setUp("warnings"); ClientConfig.Profile p = hud().config.profile(); p.accent = 0xfc; p.widgets.get("armor").textColor = 0xfe;
    p.widgets.forEach((id, w) -> w.enabled = id.equals("armor"));
    EntityPlayerSP player = mc.field_71439_g; ItemStack[] armor = player.field_71071_by.field_70460_b;
    // Two items turn low in the same tick, but only one sound plays.
    armor[3] = stack("diamond_helmet", 300); ticks(1); assertTrue(player.playedSounds.isEmpty());
    armor[3] = stack("diamond_helmet", 360); armor[0] = stack("diamond_boots", 425); ticks(1); assertEquals(1, player.playedSounds.size()); assertEquals("note.pling", player.playedSounds.get(0));
    assertTrue(blinks(0xfe), "the low helmet's durability flashes");
    Thread.sleep(3000); ticks(1); assertEquals(1, player.playedSounds.size(), "once per low item");
    // Effect 2 is not watched by default and effect 5 has 1000 ticks left, so neither warns;
    // effect 1 at 100 ticks does.
    player.addPotionEffect(new PotionEffect(2, 100, 0)); player.addPotionEffect(new PotionEffect(5, 1000, 0)); ticks(1);
    assertEquals(1, player.playedSounds.size(), "unwatched or not expiring");
    player.addPotionEffect(new PotionEffect(1, 100, 0)); ticks(1); assertEquals(2, player.playedSounds.size());
    armor[3] = stack("iron_helmet", 160); ticks(1); assertEquals(2, player.playedSounds.size(), "at most once each 3 s");
    p.widgets.forEach((id, w) -> w.enabled = id.equals("potions"));
    assertTrue(blinks(0xFF493F), "the expiring buff flashes");
  }

  @Test void fireOverlayOffsetFollowsLowFire() throws Exception {
    // With low fire on, the offset is -fireHeight, here -.6, and fireOffset must match the value
    // the renderer used; with low fire off it is -.3.
    FeatureSettings f = setUp("fire"); f.fireHeight = .6F; mc.field_71439_g.field_70151_c = 200;
    frame(); assertEquals(-.6F, mc.func_175597_ag().fireOffsetUsed, 1e-6F); assertEquals(FeatureController.fireOffset(), mc.func_175597_ag().fireOffsetUsed);
    f.lowFire = false; frame(); assertEquals(-.3F, mc.func_175597_ag().fireOffsetUsed);
  }
}
