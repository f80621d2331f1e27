/*
 * Unit tests of the model rules behind HUD warnings and widgets, run without the game.
 */
package com.calvevik.client.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AlertRulesTest {
  @Test void durabilityClampsAndFormats() {
    // Damage 130 on a maximum of 100 clamps remaining to 0 and used to 100.
    Durability worn = new Durability(100, 130, false);
    assertEquals(0, worn.remaining); assertEquals(100, worn.used); assertEquals("0%", worn.format("percent"));
    Durability half = new Durability(200, 63, false);
    // 137 of 200 is 68.5%, shown as 69%; an unknown format falls back to percent.
    assertEquals("137/200", half.format("remaining/max")); assertEquals("137", half.format("remaining")); assertEquals("63", half.format("used")); assertEquals("69%", half.format("other"));
    assertEquals("Unbreakable", new Durability(200, 63, true).format("percent"));
    assertEquals(1D, new Durability(200, 63, true).ratio());
    assertEquals("--", new Durability(0, 5, false).format("percent"));
  }

  @Test void thresholdAlertsFireOncePerLowItem() {
    ThresholdAlerts alerts = new ThresholdAlerts();
    // In each begin..end pass, a slot warns when it turns low, when its item changes while it is
    // low, or when it is low again after a pass where it was not.
    alerts.begin(); assertTrue(alerts.sample("armor0", "helmet", true)); alerts.end();
    alerts.begin(); assertFalse(alerts.sample("armor0", "helmet", true)); alerts.end();
    alerts.begin(); assertTrue(alerts.sample("armor0", "other helmet", true)); alerts.end();
    alerts.begin(); assertFalse(alerts.sample("armor0", "other helmet", false)); alerts.end();
    alerts.begin(); assertTrue(alerts.sample("armor0", "other helmet", true)); alerts.end();
    alerts.begin(); alerts.end();
    alerts.begin(); assertTrue(alerts.sample("armor0", "other helmet", true), "an unsampled slot forgets its warning"); alerts.end();
  }

  @Test void featureSettingsValidateAndWatchExactIds() {
    FeatureSettings f = new FeatureSettings();
    f.validate();
    // Ids match whole numbers: the defaults watch 1 and 11 but not 2, and buffs "11" does not
    // watch 1.
    assertTrue(f.watches(1)); assertTrue(f.watches(11)); assertFalse(f.watches(2));
    f.buffs = "11"; assertFalse(f.watches(1));
    for (java.util.function.Consumer<FeatureSettings> bad : java.util.List.<java.util.function.Consumer<FeatureSettings>>of(
        s -> s.potionSeconds = 2, s -> s.zoomFactor = Float.NaN, s -> s.fireHeight = .7F, s -> s.particles = 3, s -> s.buffs = "1;2",
        s -> s.buffs = "32", s -> s.buffs = "99999999999", s -> s.handItemScale = .3F, s -> s.handOffsetY = .31F)) {
      FeatureSettings s = new FeatureSettings(); bad.accept(s);
      assertThrows(IllegalArgumentException.class, s::validate);
    }
    f.handItemScale = 1F; f.resetCompactHands(); assertEquals(.65F, f.handItemScale);
  }

  @Test void minimapGridShiftsKeepsAndShades() {
    MinimapGrid grid = new MinimapGrid();
    grid.center(-0.5, 10);
    // -0.5 lies in block -1, and the origin is 64 cells back: -1 - 64 = -65.
    assertEquals(-65, grid.originX); assertEquals(10 - 64, grid.originZ);
    grid.colors[5 * MinimapGrid.SIZE + 6] = 0xFF112233;
    // At 0.5 the player is in block 0, one block east, so the cell in column 6 moves to column 5.
    grid.center(0.5, 10);
    assertEquals(0xFF112233, grid.colors[5 * MinimapGrid.SIZE + 5], "one block east shifts the cells one west");
    grid.center(500, 10);
    assertTrue(java.util.Arrays.stream(grid.colors).allMatch(c -> c == MinimapGrid.UNKNOWN));
    java.util.Set<Integer> seen = new java.util.HashSet<>();
    for (int i = 0; i < MinimapGrid.SIZE * MinimapGrid.SIZE; i++) seen.add(grid.next());
    assertEquals(MinimapGrid.SIZE * MinimapGrid.SIZE, seen.size(), "one cycle samples every cell");
    // Against height 64, grey 0x80 becomes 0x8A one block higher and 0x5C one lower; white stays
    // white, and alpha is always full.
    assertEquals(0xFF8A8A8A, MinimapGrid.shade(0x808080, 65, 64));
    assertEquals(0xFF5C5C5C, MinimapGrid.shade(0x808080, 63, 64));
    assertEquals(0xFFE8E874, MinimapGrid.shade(0xFFFF80, 64, 64));
    assertEquals(0xFFFFFFFF, MinimapGrid.shade(0xFFFFFF, 65, 64));
  }

  @Test void sidebarStyleOnlyForTheScorchObjective() {
    // Only sc_sidebar is restyled: a coloured title becomes a fixed bold gold one, and a plain
    // title is just made bold.
    assertEquals("\u00A7l\u00A76\u00A7lemberarena.example", SidebarStyle.title("sc_sidebar", "\u00A7cCalveVik"));
    assertEquals("\u00A7lArena", SidebarStyle.title("sc_sidebar", "Arena"));
    assertEquals("\u00A7cCalveVik", SidebarStyle.title("other", "\u00A7cCalveVik"));
    // Bold is added at the start and after colour code c, but not after format code o or a
    // trailing lone section sign.
    assertEquals("\u00A7la\u00A7c\u00A7lb\u00A7o\u00A7", SidebarStyle.line("sc_sidebar", "a\u00A7cb\u00A7o\u00A7"));
    assertEquals("", SidebarStyle.line("sc_sidebar", ""));
    assertEquals("x", SidebarStyle.line("sidebar", "x"));
  }
}
