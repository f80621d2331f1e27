/*
 * Drives the HUD editor through the Game helpers the way a player would: it opens the editor with
 * right shift, taps controls by label, types into text fields, drags widgets and presses keys,
 * then checks the editor's draft, the live HUD config and the saved file. The static ed holds the
 * editor from the latest open, and the helpers reach its private fields through reflection. Edits
 * stay in the draft until Save Profile, while Cancel and Escape leave the live config as it was.
 */
package com.calvevik.client.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.calvevik.client.Game;
import com.calvevik.client.model.Bounds;
import com.calvevik.client.model.ClientConfig;
import com.calvevik.client.model.ConfigStore;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.settings.KeyBinding;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

class HudEditorTest {
  static HudEditor ed;

  /**
   * Passing a Class reads a static field, and passing any other object reads that object's field;
   * only fields declared on that exact class are found.
   */
  static Object get(Object o, String name) throws Exception {
    Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name); f.setAccessible(true); return f.get(o instanceof Class ? null : o);
  }
  static int n(Object o, String name) throws Exception { return (int) get(o, name); }

  /**
   * A non-null world name first loads that world with a fresh ClientConfig; one tick with right
   * shift held opens the editor, and a frame is drawn before ed is used.
   */
  static void open(String world) throws Exception {
    if (world != null) { Game.world(world); Game.hud().config = new ClientConfig(); }
    Game.press(Keyboard.KEY_RSHIFT); Game.ticks(1); Game.release(Keyboard.KEY_RSHIFT);
    ed = (HudEditor) Game.mc.field_71462_r; Game.frame();
  }

  /** Scrolls the panel body (as the wheel does) so a row at y sits in the visible band; true if it already did. */
  static boolean shown(int y, int h) throws Exception {
    // The visible band runs from y = 74 down to 48 above the screen bottom; otherwise scroll is
    // shifted by the row's distance from y = 80 and a frame is redrawn, and false tells the caller
    // that stored positions are stale.
    if (y >= 74 && y + h <= ed.field_146295_m - 48) return true;
    Field s = HudEditor.class.getDeclaredField("scroll"); s.setAccessible(true); s.setInt(ed, s.getInt(ed) + y - 80); Game.frame(); return false;
  }

  static Object find(String label) throws Exception {
    for (Object c : (List<?>) get(ed, "controls")) if (label.equals(get(c, "label"))) return c;
    return fail("no control " + label);
  }

  static void tap(String label) throws Exception {
    Game.frame(); Object c = find(label);
    // A clipped control is looked up again after scrolling, so the click uses the positions from
    // the new frame.
    if ((boolean) get(c, "clipped") && !shown(n(c, "y"), n(c, "h"))) c = find(label);
    Game.click(ed, n(c, "x") + n(c, "w") / 2, n(c, "y") + n(c, "h") / 2);
  }

  static void fill(String field, String text) throws Exception {
    // The field is scrolled into view as a 16-pixel row, focused with a click near its corner,
    // emptied with one backspace per character from the end, and then committed with Return.
    Game.frame(); GuiTextField f = (GuiTextField) get(ed, field);
    shown(f.field_146210_g, 16);
    Game.click(ed, f.field_146209_f + 2, f.field_146210_g + 2);
    Game.key(ed, '\0', Keyboard.KEY_END);
    for (int i = f.func_146179_b().length(); i > 0; i--) Game.key(ed, '\b', Keyboard.KEY_BACK);
    Game.type(ed, text); Game.key(ed, '\r', Keyboard.KEY_RETURN);
  }

  /**
   * Bounds come from the live renderer but use the draft's widget, so they reflect edits that are
   * not yet saved.
   */
  static Bounds at(String id) { return Game.hud().renderer.bounds(id, ed.draft.profile().widgets.get(id), ed.field_146294_l, ed.field_146295_m); }

  static void drag(int x, int y, int toX, int toY) throws Exception {
    // Presses button 0 at the start point, moves once to the target and releases there.
    Game.input(ed, "func_73864_a", x, y, 0); Game.input(ed, "func_146273_a", toX, toY, 0, 0L); Game.input(ed, "func_146286_b", toX, toY, 0);
  }

  @Test void editorEditsSavesAndTheLiveHudFollows() throws Exception {
    Game.world("hud-editor"); Game.hud().config = new ClientConfig();
    assertTrue(Game.frame().contains("hud.example"));
    open(null);
    tap("Competitive");
    assertFalse(ed.draft.profile().widgets.get("watermark").enabled);
    // Keystrokes (82x101) sit at (6.9, 136.22) on the 427x240 GUI.
    Game.click(ed, 30, 150);
    assertTrue(Game.frame().contains("SELECTED  /  KEYSTROKES"));
    drag(30, 150, 70, 100);
    Bounds b = at("keystrokes");
    assertEquals(48, b.x, .01); assertEquals(88, b.y, .01);
    // The drag leaves keystrokes at (48, 88); the arrow key then moves it by 1 and shift with the
    // arrow by 10, giving 48 + 1 + 10 = 59.
    Game.key(ed, '\0', Keyboard.KEY_RIGHT);
    ByteBuffer down = (ByteBuffer) get(Keyboard.class, "keyDownBuffer");
    // Shift is faked by writing LWJGL's key-down buffer, and the finally clears it so later input
    // is not read as shifted.
    down.put(Keyboard.KEY_LSHIFT, (byte) 1);
    try { Game.key(ed, '\0', Keyboard.KEY_RIGHT); } finally { down.put(Keyboard.KEY_LSHIFT, (byte) 0); }
    assertEquals(59, at("keystrokes").x, .01);
    // Dragging from (136, 185) to (196, 185) changes the keystrokes scale to 1.5.
    drag(136, 185, 196, 185);
    ClientConfig.Widget keys = ed.draft.profile().widgets.get("keystrokes");
    assertEquals(1.5F, keys.scale, 1e-4);
    tap("Panel ON");
    assertFalse(keys.background);
    tap("Ember");
    assertEquals(0xFF7B34, ed.draft.profile().accent);
    fill("color", "12ab34");
    // The editor is kept so the test can later check that the live profile is not the draft
    // object.
    HudEditor saved = ed;
    tap("Save Profile");
    assertNull(Game.mc.field_71462_r);
    for (ClientConfig c : new ClientConfig[] { new ConfigStore(Game.dir.resolve("config/scorchclient")).load(), Game.hud().config }) {
      ClientConfig.Widget w = c.profile().widgets.get("keystrokes");
      assertEquals(0x12AB34, c.profile().accent); assertEquals(1.5F, w.scale, 1e-4); assertFalse(w.background || c.profile().widgets.get("watermark").enabled);
    }
    assertNotSame(saved.draft.profile(), Game.hud().config.profile());
    // With the watermark off in the saved competitive layout, hud.example no longer appears.
    assertFalse(Game.frame().contains("hud.example"));
    open(null);
    // Cancel closes without applying, so the Gold accent is dropped and the saved 0x12AB34 stays.
    tap("Gold"); tap("Cancel");
    assertNull(Game.mc.field_71462_r);
    assertEquals(0x12AB34, Game.hud().config.profile().accent);
  }

  @Test void profilesDuplicateSwitchDeleteAndEscDiscards() throws Exception {
    open("hud-editor-profiles");
    tap("PROFILES");
    fill("name", "Arena");
    tap("Duplicate current layout");
    assertEquals("Arena", ed.draft.active);
    assertNotSame(ed.draft.profiles.get("Default").widgets.get("compass"), ed.draft.profile().widgets.get("compass"));
    tap("Default");
    assertEquals("Default", ed.draft.active);
    // Delete asks for confirmation, so nothing is removed until Confirm, and the remaining Arena
    // then becomes active.
    tap("Delete selected profile");
    assertEquals(2, ed.draft.profiles.size());
    tap("Confirm delete profile");
    assertEquals(Arrays.asList("Arena"), Arrays.asList(ed.draft.profiles.keySet().toArray()));
    assertEquals("Arena", ed.draft.active);
    // Escape discards the whole draft, so the live config still holds only Default.
    Game.key(ed, '\0', Keyboard.KEY_ESCAPE);
    assertNull(Game.mc.field_71462_r);
    assertEquals(Arrays.asList("Default"), Arrays.asList(Game.hud().config.profiles.keySet().toArray()));
  }

  @Test void editorRejectsBadInput() throws Exception {
    open("hud-editor-rejects");
    ClientConfig.Profile p = ed.draft.profile();
    // A bad colour and a NaN position each show their message and leave the draft's old value in
    // place.
    fill("color", "-12345");
    assertTrue(Game.frame().contains("Use six hexadecimal digits"));
    assertEquals(0xFF493F, p.accent);
    fill("xField", "NaN");
    assertTrue(Game.frame().contains("Enter finite X/Y positions"));
    assertEquals(.5F, p.widgets.get("compass").x);
    tap("PROFILES");
    tap("Delete selected profile");
    assertTrue(Game.frame().contains("Keep at least one profile"));
    assertEquals(1, ed.draft.profiles.size());
    for (String name : new String[] { "a/b", "Default" }) {
      fill("name", name); tap("Duplicate current layout");
      assertTrue(Game.frame().contains("Use a unique name (letters/numbers)"), name);
      assertEquals(1, ed.draft.profiles.size());
      // Escape and a reopen give the second name a fresh editor on the PROFILES tab.
      Game.key(ed, '\0', Keyboard.KEY_ESCAPE); open(null); tap("PROFILES");
    }
  }

  @Test void keysBoundToMouseButtonsAreNamed() throws Exception {
    open("hud-editor-mouse-keys");
    KeyBinding editor = Game.hud().editorKey, sprint = Game.hud().features.sprintKey;
    // Codes -98 and -99 must be shown as Button 3 and Button 2, with the sprint key flagged as a
    // conflict; the finally restores both bindings and closes the editor so later tests start with
    // the usual keys.
    editor.func_151462_b(-98); sprint.func_151462_b(-99);
    try {
      assertTrue(Game.frame().contains("Editor key: Button 3"));
      tap("FEATURES");
      assertTrue(Game.frame().contains("Button 2: Toggle Sprint (CONFLICT)"));
    } finally { editor.func_151462_b(Keyboard.KEY_RSHIFT); sprint.func_151462_b(Keyboard.KEY_V); Game.key(ed, '\0', Keyboard.KEY_ESCAPE); }
  }
}
