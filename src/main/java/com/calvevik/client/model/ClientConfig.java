package com.calvevik.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** Saved HUD profiles: widget layout and settings, theme accent and feature settings. */
public final class ClientConfig {
  /**
   * IDS, LABELS and preset's anchors are parallel by index and must keep the same order and
   * length. ConfigStore rejects a profile lacking any of these ids.
   */
  public static final String[] IDS = { "minimap", "compass", "armor", "potions", "information", "coordinates", "keystrokes", "watermark", "cooldowns", "events", "navigation", "scoreboard" };
  public static final String[] LABELS = { "Minimap", "Compass", "Armor", "Potion effects", "Information", "Coordinates", "Keystrokes", "Watermark", "Cooldowns", "Events", "Navigation", "Scoreboard" };
  /**
   * x and y are anchors in 0..1: 0 puts the widget at the left/top edge, 1 at the right/bottom.
   */
  public static final class Widget { public float x, y, scale = 1F, opacity = .75F; public boolean enabled = true, background = true, border = true, labels = true, held = true, empty, names, horizontal, bars = true, hidden;
    public int textColor = 0xECE8E5, width = 120, spacing = 2, warning = 40, danger = 15; public String style = "Compact", format = "percent", sort = "Duration"; }
  /**
   * Widgets keep insertion order: rendering and hit tests follow it.
   */
  public static final class Profile { public Map<String, Widget> widgets = new LinkedHashMap<>(); public int accent = 0xFF493F; public boolean snap = true; public FeatureSettings features = new FeatureSettings(); }

  /**
   * LinkedHashMap keeps profile order through save and load.
   */
  public Map<String, Profile> profiles = new LinkedHashMap<>(); public String active = "Default";
  /**
   * Every new config starts with a Default profile from the showcase preset.
   */
  public ClientConfig() { profiles.put(active, preset(false)); }
  /**
   * Null if active names no profile; ConfigStore.load rejects such files.
   */
  public Profile profile() { return profiles.get(active); }

  /**
   * "Showcase" (false) enables every widget; "Competitive" (true) hides the watermark and navigation and lowers opacity.
   */
  public static Profile preset(boolean competitive) {
    // Anchors pair with IDS by index, so { .5F, .025F } places the compass at top centre.
    float[][] anchors = { { .02F, .2F }, { .5F, .025F }, { .98F, .62F }, { .018F, .21F }, { .98F, .025F }, { .98F, .98F }, { .02F, .98F }, { .02F, .025F }, { .3F, .38F }, { .7F, .38F }, { .5F, .17F }, { .98F, .25F } };
    Profile profile = new Profile();
    for (int i = 0; i < IDS.length; i++) { Widget w = new Widget(); w.x = anchors[i][0]; w.y = anchors[i][1];
      // Competitive changes only opacity and enabled; its anchors match the showcase layout.
      if (competitive) { w.opacity = .45F; w.enabled = !IDS[i].equals("watermark") && !IDS[i].equals("navigation"); }
      profile.widgets.put(IDS[i], w); }
    return profile;
  }
}
