/*
 * Exercises the two on-disk stores inside a JUnit temporary directory: WaypointStore with its
 * per-scope lists, limits and replacement of death points, and ConfigStore with profile round
 * trips, widget order and deep copies. Each reload goes through a new store on the same directory,
 * so the asserts check what was actually written. A file a store cannot read leaves it with a
 * notice, and it refuses to write, keeping the file's bytes unchanged.
 */
package com.calvevik.client.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StoresTest {
  @TempDir Path dir;

  /**
   * Every test point sits at (10, 64, -3); only the name, scope and death flag vary.
   */
  static WaypointStore.Point point(String name, String scope, boolean death) {
    WaypointStore.Point p = new WaypointStore.Point(); p.name = name; p.scope = scope; p.death = death; p.x = 10; p.y = 64; p.z = -3; return p;
  }
  String read(String name) throws IOException { return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8); }

  @Test void waypointsPersistPerScopeWithLimitsAndBackups() throws IOException {
    WaypointStore store = new WaypointStore(dir);
    store.add(point("Base", "a", false));
    store.add(point("Last Death", "a", true));
    store.add(point("Last Death", "a", true));
    // Base plus the latest death gives 2, because a new death in the same scope replaces the
    // earlier one.
    assertEquals(2, new WaypointStore(dir).points("a", 0).size(), "a death replaces the previous one");
    assertTrue(Files.exists(dir.resolve("waypoints.json.bak")));
    assertFalse(Files.exists(dir.resolve("waypoints.json.tmp")));
    assertThrows(IllegalArgumentException.class, () -> store.add(point("Bad/Name", "a", false)));
    WaypointStore.Point far = point("Far", "a", false); far.x = 30_000_001;
    assertThrows(IllegalArgumentException.class, () -> store.add(far));
    // 62 + 2 adds fill scope b to 64 points, so the next add fails with IOException, and so does
    // moving a point from scope a into the full scope b.
    for (int i = 0; i < 62; i++) store.add(point("P" + i, "b", false));
    store.add(point("P62", "b", false)); store.add(point("P63", "b", false));
    assertThrows(IOException.class, () -> store.add(point("P64", "b", false)), "64 a list");
    assertThrows(IOException.class, () -> store.update(store.points("a", 0).get(0), point("Moved", "b", false)));
    // update takes the stored point and an edited copy of it, and the rename is checked through a
    // fresh store that reads the file.
    WaypointStore.Point base = store.points("a", 0).get(0), renamed = base.copy(); renamed.name = "Home";
    store.update(base, renamed);
    assertEquals("Home", new WaypointStore(dir).points("a", 0).get(0).name);
    store.toggle(store.points("a", 0).get(0));
    assertFalse(new WaypointStore(dir).points("a", 0).get(0).enabled);
  }

  @Test void unreadableWaypointFileIsProtected() throws IOException {
    // A schema 2 file cannot be read by this store: it loads with a notice, refuses adds and
    // leaves the file byte for byte.
    Files.write(dir.resolve("waypoints.json"), "{\"schema\":2,\"points\":[]}".getBytes(StandardCharsets.UTF_8));
    WaypointStore store = new WaypointStore(dir);
    assertEquals("Waypoint file could not be read; kept unchanged", store.notice);
    assertThrows(IOException.class, () -> store.add(point("Base", "a", false)));
    assertEquals("{\"schema\":2,\"points\":[]}", read("waypoints.json"));
  }

  @Test void configRoundTripsInOrderAndBacksUp() throws IOException {
    ConfigStore store = new ConfigStore(dir);
    ClientConfig config = store.load();
    assertEquals("", store.notice);
    config.profiles.put("Arena", ClientConfig.preset(true)); config.active = "Arena";
    ClientConfig.Profile arena = config.profile();
    // Removing and re-adding minimap moves it to the end of the widget map, and that order must
    // survive the round trip.
    arena.widgets.put("minimap", arena.widgets.remove("minimap")); arena.accent = 0x123456; arena.features.zoomFactor = 5;
    store.save(config); store.save(config);
    assertTrue(Files.exists(dir.resolve("config.json.bak")));
    // The saved JSON puts a space after the colon, so the check matches that layout.
    assertTrue(read("config.json").contains("\"schema\": 1"));
    ClientConfig loaded = new ConfigStore(dir).load();
    assertEquals("Arena", loaded.active);
    assertEquals(0x123456, loaded.profile().accent);
    assertEquals(5F, loaded.profile().features.zoomFactor);
    assertEquals("minimap", loaded.profile().widgets.keySet().toArray()[ClientConfig.IDS.length - 1], "widget order is kept");
    assertFalse(loaded.profile().widgets.get("watermark").enabled);
    ClientConfig copy = ConfigStore.copy(loaded);
    copy.profile().widgets.get("compass").width = 300;
    assertEquals(120, loaded.profile().widgets.get("compass").width, "a copy shares no objects");
  }

  @Test void configSaveValidatesFeatureSettings() throws IOException {
    ConfigStore store = new ConfigStore(dir);
    ClientConfig config = store.load();
    store.save(config);
    String saved = read("config.json");
    // A zoomFactor of 9 is refused on save, while 5 was accepted in the earlier test, and the file
    // written just before stays unchanged.
    config.profile().features.zoomFactor = 9;
    assertThrows(IllegalArgumentException.class, () -> store.save(config));
    assertEquals(saved, read("config.json"));
  }

  @Test void unreadableConfigIsProtected() throws IOException {
    ConfigStore store = new ConfigStore(dir);
    ClientConfig config = store.load();
    config.profile().widgets.remove("events");
    String json = "{\"schema\":1,\"active\":\"Default\",\"profiles\":" + new com.google.gson.Gson().toJson(config.profiles) + "}";
    // The four unreadable cases are a profile missing the events widget, an active name with no
    // profile, schema 2, and plain text.
    for (String bad : new String[] { json, "{\"schema\":1,\"active\":\"Other\",\"profiles\":{}}", "{\"schema\":2}", "not json" }) {
      Files.write(dir.resolve("config.json"), bad.getBytes(StandardCharsets.UTF_8));
      ConfigStore protectedStore = new ConfigStore(dir);
      ClientConfig defaults = protectedStore.load();
      assertEquals("Config file could not be read; kept unchanged", protectedStore.notice, bad);
      // Each case still yields a full default config, but saving it throws an IOException that
      // carries the notice, and the file stays as written.
      assertEquals(ClientConfig.IDS.length, defaults.profile().widgets.size());
      IOException refused = assertThrows(IOException.class, () -> protectedStore.save(defaults));
      assertEquals(protectedStore.notice, refused.getMessage());
      assertEquals(bad, read("config.json"));
    }
  }
}
