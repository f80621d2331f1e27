/*
 * Exercises the HUD end to end: each test begins with reset, drives the client with ticks,
 * synthetic mouse and key input or server JSON, then checks the strings drawn in a frame, their
 * order and counts of chosen pixel colours. Server data goes in through feed, which hands the JSON
 * to server, runs one tick and waits until live reports the feed state available at the current
 * nanoTime. Widget content is found by its place in draw order: after takes the entries drawn
 * right after a label. All tests share the one client reached through the static Game imports.
 */
package com.calvevik.client.ui;

import static com.calvevik.client.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.calvevik.client.model.Bounds;
import com.calvevik.client.model.ClientConfig;
import com.calvevik.client.model.ServerHudState;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.KeyBinding;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Mouse;

class HudTest {
  static final UUID ALLY = UUID.fromString("5f3c1a2e-8b4d-4c6e-9a7f-0d1e2f3a4b5c");
  static final String PLAYERS = "\"players\":[{\"name\":\"Ally_One\",\"uuid\":\"" + ALLY + "\",\"x\":12.5,\"y\":70,\"z\":-8.5,\"yaw\":90}]";

  static String example() throws Exception { return new String(Files.readAllBytes(Paths.get("stubs/server-example.json")), "UTF-8"); }
  static boolean live() { return hud().features.server.state.available(System.nanoTime()); }
  static void feed(String json) throws Exception { server(json, () -> true); ticks(1); until(HudTest::live); }
  /**
   * Builds one schema-1 snapshot with the given sequence and ttlMillis: a single ticking cooldown
   * with id a and 9000 ms left, no events, and ALLY listed as an ALLY relation.
   */
  static String snapshot(int sequence, int ttl, String label) {
    return "{\"schema\":1,\"sequence\":" + sequence + ",\"ttlMillis\":" + ttl + ",\"cooldowns\":[{\"id\":\"a\",\"label\":\"" + label
      + "\",\"state\":\"Cooldown\",\"remainingMillis\":9000,\"ticking\":true}],\"events\":[],\"relations\":[{\"uuid\":\"" + ALLY + "\",\"kind\":\"ALLY\"}]}";
  }
  /**
   * Returns the n strings drawn right after first. If first was never drawn, indexOf gives -1 and
   * i becomes 0, so the first n strings of the frame come back; subList throws if fewer than n
   * follow.
   */
  static List<String> after(List<String> drawn, String first, int n) { int i = drawn.indexOf(first) + 1; return drawn.subList(i, i + n); }
  /**
   * Appends one button event to LWJGL's private readBuffer: compact keeps unread events and opens
   * room at the end, then the button, its pressed flag, three zero ints and a nanoTime stamp are
   * written, and flip makes them readable.
   */
  static void mouse(int button, boolean down) throws Exception {
    Field f = Mouse.class.getDeclaredField("readBuffer"); f.setAccessible(true);
    ((ByteBuffer) f.get(null)).compact().put((byte) button).put((byte) (down ? 1 : 0)).putInt(0).putInt(0).putInt(0).putLong(System.nanoTime()).flip();
  }
  /**
   * Restarting, replacing the config and releasing the key bindings keeps a held key or an edited
   * profile from an earlier test out of the next.
   */
  static void reset() throws Exception { start(); hud().config = new ClientConfig(); KeyBinding.func_74506_a(); }
  // At 854x480 the cooldowns panel's default spot covers the ally on the minimap.
  static void clearMinimap() { hud().config.profile().widgets.get("cooldowns").x = 1; }
  /**
   * Counts strongly magenta pixels (red and blue above 180, green below 80), the accent set in
   * clicksAndHeldKeysShow.
   */
  static int magenta() { int n = 0; for (int p : pixels()) if (p >> 16 > 180 && (p & 255) > 180 && (p >> 8 & 255) < 80) n++; return n; }

  @Test void widgetsDrawThePlayerTheServerSent() throws Exception {
    reset();
    server(example(), () -> mc.func_147114_u() != null && mc.func_147114_u().func_175102_a(mc.field_71439_g.func_110124_au()) != null);
    ticks(1);
    List<String> drawn = frame();
    assertEquals(List.of("17%", "Unbreakable", "7%", "81%"), after(drawn, "89%", 4));
    assertTrue(drawn.contains("42 ms (cached)") && drawn.contains("§l§6§lemberarena.example"), drawn.toString());
    assertTrue(after(drawn, "Strength II", 1).get(0).matches("0:1[0-4]") && after(drawn, "Night Vision", 1).get(0).matches("9:5\\d"), drawn.toString());
    assertTrue(drawn.indexOf("Strength II") < drawn.indexOf("Night Vision"));
    assertTrue(drawn.indexOf("§lKills: 3") < drawn.indexOf("§lDeaths: 1"));
    // No draw call is the bare string "3", although the Kills line carries a 3, so the sidebar
    // draws no separate score.
    assertFalse(drawn.contains("3"), "the Scorch sidebar draws no score column");
    ClientConfig.Widget armor = hud().config.profile().widgets.get("armor");
    armor.format = "remaining/max"; armor.names = true;
    drawn = frame();
    for (String s : new String[] { "323/363", "40/240", "6/91", "1261/1561", "Worn Plate", "Ember" }) assertTrue(drawn.contains(s), s);
    armor.held = false;
    assertFalse(frame().contains("Ember"));
  }

  @Test void positionHeadingAndWaypointHintFollowThePlayer() throws Exception {
    reset();
    world("hud-position");
    mc.field_71439_g.func_70107_b(100.7, 64, -20.2);
    mc.field_71439_g.field_70177_z = 113;
    ticks(1);
    List<String> drawn = frame();
    assertTrue(drawn.contains("293") && drawn.contains("P: add a waypoint") && drawn.contains("-- ms (cached)"), drawn.toString());
    // Worked example: x 100.7 shows as X 100 and z -20.2 as Z -21, so coordinates are floored, not
    // truncated toward zero; yaw 113 gives heading 293, which is 113 + 180.
    assertEquals(List.of("Y  64", "Z  -21", "NW"), after(drawn, "X  100", 3));
    hud().config.profile().features.waypoints = false;
    assertFalse(frame().contains("P: add a waypoint"));
  }

  @Test void clicksAndHeldKeysShow() throws Exception {
    reset();
    world("hud-input");
    hud().config.profile().accent = 0xFF00FF;
    // Left (0), right (1), left again, each pressed and released, so the line reads 2 left and 1
    // right.
    for (int button : new int[] { 0, 1, 0 }) { mouse(button, true); mouse(button, false); }
    ticks(1);
    assertTrue(frame().contains("2 | 1 CPS"));
    int idle = magenta(), w = mc.field_71474_y.field_74351_w.func_151463_i();
    press(w);
    frame();
    int held = magenta();
    release(w);
    assertTrue(held - idle > 1000, idle + " " + held);
  }

  @Test void layoutFollowsTheSavedProfile() throws Exception {
    reset();
    world("hud-layout");
    while (Minecraft.func_175610_ah() == 0) frame();
    int fps = Minecraft.func_175610_ah();
    List<String> drawn = frame();
    assertTrue(drawn.contains(fps + " FPS") && drawn.contains("hud.example") && drawn.contains("Sprint toggled OFF"));
    hud().config.profile().widgets.get("information").enabled = false;
    assertFalse(frame().contains("-- ms (cached)"));
    hud().config.profiles.put("Competitive", ClientConfig.preset(true));
    hud().config.active = "Competitive";
    drawn = frame();
    assertTrue(drawn.contains("-- ms (cached)") && !drawn.contains("hud.example") && !drawn.contains("Sprint toggled OFF"), drawn.toString());
    mc.field_71474_y.field_74319_N = true;
    drawn = frame();
    mc.field_71474_y.field_74319_N = false;
    assertFalse(drawn.contains("-- ms (cached)"), "F1 hides the HUD");
    hud().config.active = "Default";
    ScaledResolution res = new ScaledResolution(mc);
    int width = res.func_78326_a(), height = res.func_78328_b();
    ClientConfig.Widget map = hud().config.profile().widgets.get("minimap"), brand = hud().config.profile().widgets.get("watermark");
    Bounds b = hud().renderer.bounds("watermark", brand, width, height);
    assertEquals(b.y + b.h + 6, hud().renderer.bounds("minimap", map, width, height).y, .01, "pushed below the watermark at their default spots");
    map.y = .3F;
    assertEquals(new Bounds(.02F, .3F, 144, 144, 1, width, height).y, hud().renderer.bounds("minimap", map, width, height).y, .01);
  }

  @Test void serverFeedFillsThePanelsAndColoursAllies() throws Exception {
    reset();
    clearMinimap();
    feed(example());
    ServerHudState state = hud().features.server.state;
    // The second snapshot (11 s, 1:34) is a second behind the first; 1.2 s after it the timers read 10 s and 1:33.
    until(() -> state.entries(true, System.nanoTime()).get(0).remainingMillis == 94000);
    until(() -> state.elapsed(System.nanoTime()) > 1200);
    List<String> drawn = frame();
    assertEquals(List.of("Ender Pearl", "Unavailable: 10 seconds", "Golden Apple", "Unknown (no server data)"), after(drawn, "COMBAT / COOLDOWNS", 4));
    assertEquals(List.of("KOTH: Castle", "Starts in 1:33"), after(drawn, "SCORCH EVENTS", 2));
    assertEquals(0xFF55FF, state.relationColor(ALLY, System.nanoTime()));
    assertTrue(count(pixels(), 0xFF55FF) > 20, "the ally's arrow on the minimap");
  }

  @Test void refusedSnapshotsShowNothingAndDataExpires() throws Exception {
    reset();
    clearMinimap();
    // The first snapshot's 9000 ms ttl breaks a rule; the second arrives a second later.
    feed("{\"hud\":[" + snapshot(9, 9000, "Broken") + "," + snapshot(1, 1000, "Pearl") + "]," + PLAYERS + "}");
    List<String> drawn = frame();
    assertTrue(drawn.contains("Pearl") && !drawn.contains("Broken") && count(pixels(), 0xFF55FF) > 20, drawn.toString());
    // Waits out the 1000 ms ttl; afterwards both panels show the no-feed text and the ally colour
    // is gone from the screen.
    until(() -> !live());
    drawn = frame();
    for (String panel : new String[] { "COMBAT / COOLDOWNS", "SCORCH EVENTS" }) assertEquals(List.of("No server HUD feed", "Server needs Scorch HUD bridge"), after(drawn, panel, 2));
    assertEquals(0, count(pixels(), 0xFF55FF));
  }

  @Test void aNewConnectionResetsTheFeed() throws Exception {
    reset();
    feed(example());
    long joined = System.nanoTime();
    // A second server call acts as a new connection: one tick later the feed is not live, and it
    // must be live again within 4 seconds of the earlier join.
    server("{\"hud\":[" + snapshot(1, 5000, "Bravo") + "]}", () -> true);
    ticks(1);
    assertFalse(live());
    until(HudTest::live);
    assertTrue(System.nanoTime() - joined < 4_000_000_000L, "the handshake starts again at once");
    List<String> drawn = frame();
    assertTrue(drawn.contains("Bravo") && !drawn.contains("Ender Pearl"), drawn.toString());
    assertEquals(List.of("No server entries available"), after(drawn, "SCORCH EVENTS", 1));
    world("hud-reset");
    drawn = frame();
    assertTrue(drawn.contains("Multiplayer feature") && drawn.contains("Join CalveVik for live data") && !drawn.contains("Bravo"), drawn.toString());
  }
}
