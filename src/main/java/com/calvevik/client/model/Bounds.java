package com.calvevik.client.model;

/** Screen rectangle of a widget placed by its anchors. */
public final class Bounds {
  public final float x, y, w, h, scale;
  /**
   * An anchor of 0 puts the widget at the left/top edge, 1 at the right/bottom; a widget larger than the screen sits at 0.
   */
  public Bounds(float anchorX, float anchorY, float width, float height, float scale, int screenWidth, int screenHeight) {
    this.scale = scale; w = width * scale; h = height * scale;
    // Scale is applied before the free space is computed; negative free space clamps to 0.
    x = clamp(anchorX) * Math.max(0, screenWidth - w); y = clamp(anchorY) * Math.max(0, screenHeight - h);
  }
  /**
   * Inverse of the constructor: screen 320, size 20 and position 150 give 150/300 = .5. size must
   * already include scale.
   */
  public static float anchor(float position, int screen, float size) { return screen - size <= 0 ? 0 : clamp(position / (screen - size)); }
  public static float clamp(float value) { return Math.max(0, Math.min(1, value)); }
  /**
   * Half-open: the right and bottom edges are outside.
   */
  public boolean contains(int px, int py) { return px >= x && px < x + w && py >= y && py < y + h; }
}
