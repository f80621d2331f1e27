/*
 * Drives the waypoint list and edit screens with synthetic clicks, keys and button presses, then
 * checks the stored points, the list screen's private visible page read by reflection, and what a
 * frame draws. Points come from hud().features.points(), which follows the current world and
 * dimension, so changing the player's dimension or world changes what the same call returns.
 * Fields are filled by clicking or tabbing to them, pressing End and 24 backspaces, then typing.
 * Each test enters its own named world and installs a fresh ClientConfig first.
 */
package com.calvevik.client.ui;

import static com.calvevik.client.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.calvevik.client.model.ClientConfig;
import com.calvevik.client.model.WaypointStore;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

class WaypointsTest {
  /**
   * getDeclaredField does not search superclasses, so name must be declared by the object's own
   * class.
   */
  static Object get(Object o, String name) throws Exception { Field f = o.getClass().getDeclaredField(name); f.setAccessible(true); return f.get(o); }
  static String names(List<?> points) { return points.stream().map(p -> ((WaypointStore.Point) p).name).collect(Collectors.joining(",")); }
  static List<WaypointStore.Point> points() { return hud().features.points(); }
  /**
   * End plus 24 backspaces clears at most 24 characters, so longer text would keep its start.
   */
  static void field(GuiScreen s, String text) throws Exception { key(s, (char) 0, Keyboard.KEY_END); for (int i = 0; i < 24; i++) key(s, (char) 0, Keyboard.KEY_BACK); type(s, text); }
  static void tab(GuiScreen s, String text) throws Exception { key(s, '\t', Keyboard.KEY_TAB); field(s, text); }
  /**
   * Unlike field, name appends without clearing, and the text stays between saves: " 2" then "x"
   * produce Custom 2 and Custom 2x.
   */
  static void name(GuiScreen s, String text) throws Exception { click(s, s.field_146294_l / 2 - 140, 50); key(s, (char) 0, Keyboard.KEY_END); type(s, text); }
  static void at(GuiScreen e, int y, String text) throws Exception { click(e, e.field_146294_l / 2 - 145, y); field(e, text); }
  static GuiScreen open() throws Exception { press(Keyboard.KEY_P); ticks(1); release(Keyboard.KEY_P); return mc.field_71462_r; }

  @Test void screensSaveByTypePageToggleDeleteAndEdit() throws Exception {
    world("wp-flow"); hud().config = new ClientConfig();
    GuiScreen s = open();
    assertInstanceOf(WaypointScreen.class, s);
    // The type button shows the current type and pressing it advances: Save here stores a Base,
    // the Base button switches to Raid, Save here stores a Raid, the Raid button switches to the
    // custom type.
    button(s, "Save here"); button(s, "Base"); button(s, "Save here"); button(s, "Raid");
    name(s, " 2"); button(s, "Save here"); name(s, "x"); button(s, "Save here");
    assertEquals("Base,Raid,Custom 2,Custom 2x", names(points()));
    assertEquals(List.of(0x68D985, 0xFF493F, 0xFFBE55, 0xFFBE55), points().stream().map(p -> p.color).collect(Collectors.toList()));
    assertEquals("Base,Raid,Custom 2", names((List<?>) get(s, "visible")));
    // Three points fit a page, so four make two pages; the second Next still shows page 2, so
    // paging stops at the last page.
    button(s, "Next"); button(s, "Next");
    assertEquals("Custom 2x", names((List<?>) get(s, "visible")));
    assertTrue(frame().contains("Page 2"));
    button(s, "Previous"); button(s, "Shown");
    assertFalse(points().get(0).enabled);
    button(s, "Hidden"); button(s, "Delete");
    assertEquals("Raid,Custom 2,Custom 2x", names(points()));
    button(s, "Edit");
    GuiScreen e = mc.field_71462_r;
    assertInstanceOf(WaypointEditScreen.class, e);
    field(e, "Camp"); tab(e, "100"); tab(e, "70"); tab(e, "-20.5"); key(e, '\t', Keyboard.KEY_TAB);
    button(e, "Color preset");
    assertTrue(frame().contains("68D985"));
    at(e, 120, "#12abEF");
    // Each label is the button's text before the press: the three toggles turn off, height goes
    // 128, 256, then wraps to 32, and width steps from 0.7 to 1.4.
    for (String b : new String[] {"Beam: ON", "Label: ON", "Compass: ON", "Height: 128 blocks", "Height: 256 blocks", "Width: 0.7"}) button(e, b);
    button(e, "Save waypoint");
    assertSame(s, mc.field_71462_r);
    WaypointStore.Point p = points().get(0);
    // The color typed as #12abEF is kept as an int, so toHexString prints it as 12abef.
    assertEquals("Camp 100.0 70.0 -20.5 12abef false false false 32 1.4",
        String.join(" ", p.name, "" + p.x, "" + p.y, "" + p.z, Integer.toHexString(p.color), "" + p.beam, "" + p.label, "" + p.compass, "" + p.beamHeight, "" + p.beamWidth));
    assertEquals("Camp,Custom 2,Custom 2x", names((List<?>) get(s, "visible")));
  }

  @Test void pointsPersistPerWorldAndDimensionAndDraw() throws Exception {
    world("wp-scope"); hud().config = new ClientConfig();
    EntityPlayerSP player = mc.field_71439_g;
    hud().features.waypoints.add(hud().features.point("Tower", 0x53AEFF, false));
    String scope = hud().features.scope();
    player.func_70107_b(player.field_70165_t, player.field_70163_u, player.field_70161_v - 20);
    List<String> drawn = frame();
    assertTrue(drawn.contains("Tower  20m"), drawn::toString);
    assertTrue(drawn.contains("Tower 20m"), drawn::toString);
    hud().config.profile().widgets.forEach((id, w) -> w.enabled = false);
    frame();
    int[] world = pixels();
    // 53AEFF over the sky: full blue, green well above red (the missing texture would give magenta and black)
    assertTrue(Arrays.stream(world).filter(c -> (c & 255) == 255 && (c >> 8 & 255) - (c >> 16) > 0x50).count() > 300, "the beam shows in its colour");
    hud().config.profile().widgets.get("minimap").enabled = true;
    frame();
    assertTrue(count(pixels(), 0x53AEFF) > count(world, 0x53AEFF) + 20, "the minimap marks it");
    assertEquals("Tower", names(new WaypointStore(dir.resolve("config/scorchclient")).points(scope, 0)));
    player.field_71093_bK = -1;
    assertEquals("", names(points()));
    player.field_71093_bK = 0;
    assertEquals("Tower", names(points()));
    world("wp-scope-other");
    assertEquals("", names(points()));
  }

  @Test void deathSavesOneLastDeathPoint() throws Exception {
    world("wp-death"); hud().config = new ClientConfig();
    EntityPlayerSP player = mc.field_71439_g;
    double z = player.field_70161_v;
    // Health 0 for three ticks, then a 30-block move: the Last Death point stays where the player
    // died, written once per death.
    player.func_70606_j(0); ticks(3);
    player.func_70107_b(player.field_70165_t, player.field_70163_u, z + 30); ticks(3);
    assertEquals("Last Death", names(points()));
    assertEquals(z, points().get(0).z, "saved once, where the player died");
    assertTrue(points().get(0).death);
    // Dying again 30 blocks on still leaves one point, now at the new spot: each death replaces
    // the last.
    player.func_70606_j(20); ticks(2); player.func_70606_j(0); ticks(3);
    assertEquals(1, points().size());
    assertEquals(z + 30, points().get(0).z);
  }

  @Test void screensRejectBadInput() throws Exception {
    world("wp-bad"); hud().config = new ClientConfig();
    GuiScreen s = open();
    name(s, "/"); button(s, "Save here");
    assertTrue(frame().contains("Check name, coordinates, color and beam size"));
    assertEquals(0, points().size());
    button(s, "Base"); button(s, "Save here"); button(s, "Edit");
    GuiScreen e = mc.field_71462_r;
    at(e, 45, "Bad/Name"); button(e, "Save waypoint");
    assertEquals("Check name, coordinates, color and beam size", get(e, "error"));
    at(e, 45, "Home"); at(e, 82, "east"); button(e, "Save waypoint");
    assertEquals("Enter valid X, Y and Z coordinates", get(e, "error"));
    at(e, 82, "1"); at(e, 120, "12345G"); button(e, "Save waypoint");
    assertTrue(frame().contains("Use six hex digits for color"));
    // In dimension 1 the save is refused and the screen stays open with Raid unchanged in the
    // store; back in dimension 0 the same edit saves as Home.
    at(e, 120, "123456"); mc.field_71439_g.field_71093_bK = 1; button(e, "Save waypoint");
    assertEquals("Return to this waypoint's server/dimension", get(e, "error"));
    assertSame(e, mc.field_71462_r);
    assertEquals("Raid", names(hud().features.waypoints.points(hud().features.scope(), 0)));
    mc.field_71439_g.field_71093_bK = 0; button(e, "Save waypoint");
    assertEquals("Home", names(points()));
  }
}
