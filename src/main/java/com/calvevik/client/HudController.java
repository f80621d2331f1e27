package com.calvevik.client;

import com.calvevik.client.features.FeatureController;
import com.calvevik.client.model.Bearings;
import com.calvevik.client.model.ClickCounter;
import com.calvevik.client.model.ClientConfig;
import com.calvevik.client.model.ConfigStore;
import com.calvevik.client.ui.BrandMark;
import com.calvevik.client.ui.HudEditor;
import com.calvevik.client.ui.HudRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

/** Holds the live config and the HUD's parts, and drives them from the game's events. */
public final class HudController {
  /**
   * Read by the key, render and mouse handlers below.
   */
  public final Minecraft mc;
  public final ConfigStore store;
  public ClientConfig config;
  /**
   * Fed only by mouse presses in mouse(); each keeps its own one-second window of timestamps.
   */
  public final ClickCounter left = new ClickCounter(), right = new ClickCounter();
  /**
   * Registered in the constructor, with right shift as its default key.
   */
  public final KeyBinding editorKey = new KeyBinding("Scorch HUD Editor", Keyboard.KEY_RSHIFT, "Scorch Client");
  public final BrandMark brand = new BrandMark();
  public final HudRenderer renderer = new HudRenderer(this);
  public final FeatureController features;
  /**
   * The player's compass heading in degrees, 0 north.
   */
  public double bearing;

  public HudController(Minecraft mc) {
    this.mc = mc;
    // The config lives in config/scorchclient under this directory; tests read config.json from
    // there.
    store = new ConfigStore(mc.field_71412_D.toPath().resolve("config/scorchclient"));
    // A failed load still yields defaults, with the reason left in store.notice.
    config = store.load();
    // Built after store and config are set, since it receives this controller.
    features = new FeatureController(this);
    ClientRegistry.registerKeyBinding(editorKey);
  }

  /**
   * Gates the editor key, so the editor opens only when no other screen is shown.
   */
  public boolean inputEligible() { return mc.field_71439_g != null && mc.field_71441_e != null && mc.field_71462_r == null; }

  @SubscribeEvent
  public void tick(TickEvent.ClientTickEvent event) {
    // Features see both tick phases; the rest of this method splits on phase.
    features.tick(event.phase);
    // END only snapshots for the renderer, so the editor key is polled once per tick, at START.
    if (event.phase == TickEvent.Phase.END) { renderer.snapshot(); return; }
    // The press is read every tick, so one made while a screen is open is not replayed later.
    if (editorKey.func_151468_f() && inputEligible()) mc.func_147108_a(new HudEditor(this));
  }

  /**
   * The HUD editor draws the HUD itself, in edit mode with its draft, and F1 hides it.
   */
  @SubscribeEvent
  public void overlay(RenderGameOverlayEvent.Post event) {
    // ALL fires once per frame; without the player there is no yaw to read.
    if (event.type != RenderGameOverlayEvent.ElementType.ALL || mc.field_71439_g == null) return;
    // Minecraft's yaw 180 faces north and -90 east.
    bearing = Bearings.normalize(mc.field_71439_g.field_70177_z + 180);
    // bearing is already updated above, so it keeps tracking while the HUD is hidden or the editor
    // is open.
    if (mc.field_71462_r instanceof HudEditor || mc.field_71474_y.field_74319_N) return;
    // Draws the live profile, not in edit mode and with no draft.
    renderer.render(config.profile(), event.resolution.func_78326_a(), event.resolution.func_78328_b(), false, null);
  }

  @SubscribeEvent
  public void mouse(MouseEvent event) {
    // Only presses count, button 0 as left and 1 as right, even while a screen is open.
    if (event.buttonstate && event.button == 0) left.click(System.nanoTime());
    if (event.buttonstate && event.button == 1) right.click(System.nanoTime());
  }
}
