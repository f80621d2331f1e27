package com.calvevik.client.model;

/** Largest 4:1 banner that fits an area less a margin on every side, centred in it. */
public final class BannerLayout {
  public final float x, y, width, height;
  private BannerLayout(float x, float y, float width, float height) { this.x = x; this.y = y; this.width = width; this.height = height; }
  /**
   * Example: 200×100 with margin 10 gives w = min(180, 320) = 180, h = 45, at (10, 27.5). Too
   * small an area gives a 0×0 banner at the centre.
   */
  public static BannerLayout fit(float width, float height, float margin) {
    float w = Math.max(0, Math.min(width - 2 * margin, (height - 2 * margin) * 4)), h = w / 4;
    return new BannerLayout((width - w) / 2, (height - h) / 2, w, h);
  }
}
