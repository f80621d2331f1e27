/*
 * Pins the pure layout, bearing, banner, click-window and preset rules with fixed inputs and
 * hand-worked results, so none of these tests needs a running game or any files.
 */
package com.calvevik.client.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LayoutRulesTest {
  @Test void boundsPlaceByAnchorAndInvert() {
    // Size is the base size times the scale, giving 200x80, and each anchor takes its share of the
    // free space: x = 1 × (854 − 200) = 654 and y = .5 × (480 − 80) = 200.
    Bounds b = new Bounds(1F, .5F, 100, 40, 2, 854, 480);
    assertEquals(200, b.w); assertEquals(80, b.h); assertEquals(654, b.x); assertEquals(200, b.y);
    // Out-of-range anchors are clamped first, so -1 gives y = 0 and 1.5 gives x = 854 − 100 = 754.
    assertEquals(0, new Bounds(1.5F, -1F, 100, 40, 1, 854, 480).y);
    assertEquals(754, new Bounds(1.5F, -1F, 100, 40, 1, 854, 480).x, "anchors are clamped into 0..1");
    assertEquals(0, new Bounds(1F, 1F, 500, 300, 2, 854, 480).x, "a widget wider than the screen sits at 0");
    // anchor inverts placement: 654 / (854 − 200) = 1 and 100 / (500 − 100) = .25, and it returns
    // 0 when there is no free space to divide by.
    assertEquals(1F, Bounds.anchor(654, 854, 200));
    assertEquals(0F, Bounds.anchor(50, 100, 100));
    assertEquals(.25F, Bounds.anchor(100, 500, 100));
    // contains is half-open, so 854 = 654 + 200 and 280 = 200 + 80 fall just outside the widget.
    assertTrue(b.contains(654, 200)); assertFalse(b.contains(854, 200)); assertFalse(b.contains(700, 280));
  }

  @Test void bearingsWrapTurnAndName() {
    assertEquals(350, Bearings.normalize(-10), 1e-9);
    assertEquals(0, Bearings.normalize(720), 1e-9);
    assertEquals(20, Bearings.delta(350, 10), 1e-9);
    assertEquals(-20, Bearings.delta(10, 350), 1e-9);
    assertEquals(180, Bearings.delta(0, 180), 1e-9);
    assertEquals(180, Bearings.delta(180, 0), 1e-9, "the half turn is positive");
    assertEquals("N", Bearings.cardinal(359)); assertEquals("NE", Bearings.cardinal(40)); assertEquals("W", Bearings.cardinal(-90));
    // number rounds and then wraps: 359.6 rounds to 360 and shows as 0, and -270.2 wraps to 89.8
    // and shows as 90.
    assertEquals("0", Bearings.number(359.6)); assertEquals("90", Bearings.number(-270.2));
    assertEquals(90, WaypointNavigation.bearing(0, 0, 10, 0), 1e-9);
    assertEquals(0, WaypointNavigation.bearing(0, 0, 0, -10), 1e-9);
    assertEquals(128F, WaypointNavigation.compassX(90, 136));
  }

  @Test void bannerFitsInsideTheMarginCentred() {
    BannerLayout wide = BannerLayout.fit(854, 310, 12);
    // The banner keeps a 4:1 ratio: 854 − 2 × 12 = 830 wide gives 207.5 tall, centred at (310 −
    // 207.5) / 2 = 51.25.
    assertEquals(830, wide.width); assertEquals(207.5F, wide.height); assertEquals(12, wide.x); assertEquals(51.25F, wide.y);
    BannerLayout tall = BannerLayout.fit(400, 100, 10);
    assertEquals(320, tall.width); assertEquals(80, tall.height); assertEquals(40, tall.x); assertEquals(10, tall.y);
    BannerLayout none = BannerLayout.fit(10, 10, 12);
    assertEquals(0, none.width); assertEquals(0, none.height); assertEquals(5, none.x);
  }

  @Test void clicksCountForOneSecond() {
    ClickCounter counter = new ClickCounter();
    counter.click(0); counter.click(500_000_000L); counter.click(999_999_999L);
    // A click counts only while it is under one second old, so at 1 000 000 000 ns the click at 0
    // has left the window.
    assertEquals(3, counter.count(999_999_999L));
    assertEquals(2, counter.count(1_000_000_000L));
    assertEquals(0, counter.count(2_000_000_000L));
  }

  @Test void presetsPlaceEveryWidget() {
    ClientConfig.Profile showcase = ClientConfig.preset(false), competitive = ClientConfig.preset(true);
    assertArrayEquals(ClientConfig.IDS, showcase.widgets.keySet().toArray());
    assertTrue(showcase.widgets.values().stream().allMatch(w -> w.enabled && w.opacity == .75F));
    assertFalse(competitive.widgets.get("watermark").enabled); assertFalse(competitive.widgets.get("navigation").enabled);
    assertTrue(competitive.widgets.get("minimap").enabled); assertEquals(.45F, competitive.widgets.get("minimap").opacity);
    assertEquals(.98F, showcase.widgets.get("coordinates").x); assertEquals(.98F, showcase.widgets.get("coordinates").y);
  }
}
