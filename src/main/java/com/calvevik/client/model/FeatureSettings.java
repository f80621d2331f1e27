/*
 * Holds mutable client feature toggles and tuning values with their defaults. validate checks each
 * bounded field and throws on the first bad group without changing anything. watches tests whether
 * a numeric ID appears in the comma-separated buffs string.
 */
package com.calvevik.client.model;

public final class FeatureSettings {
  public boolean armorFlash = true, potionFlash = true, warningSound = true, toggleSprint = true, zoom = true, lowFire = true;
  public boolean waypoints = true, deathWaypoint = true, chunkBorders = false, compactHands = true, showHeldArm = true;
  public int potionSeconds = 10, particles = -1; public String buffs = "1,5,10,11,12,22";
  public float zoomFactor = 3F, fireHeight = 0.35F, handItemScale = 0.65F, handOffsetX = 0F, handOffsetY = 0F;
  public void resetCompactHands() { compactHands = true; showHeldArm = true; handItemScale = 0.65F; handOffsetX = 0F; handOffsetY = 0F; }
  /**
   * Compares whole comma-separated tokens with the ID's decimal text, so "1,5,10" watches 1 and 10
   * as separate tokens and never matches by substring.
   */
  public boolean watches(int id) { for (String s : buffs.split(",")) if (s.equals(Integer.toString(id))) return true; return false; }
  public void validate() {
    if (potionSeconds < 3 || potionSeconds > 60 || !Float.isFinite(zoomFactor) || zoomFactor < 2 || zoomFactor > 8
        || !Float.isFinite(fireHeight) || fireHeight < .15F || fireHeight > .65F || particles < -1 || particles > 2
        || buffs == null || !buffs.matches("[0-9,]{0,120}")) throw new IllegalArgumentException("Invalid feature settings");
    // Empty tokens from doubled or trailing commas are skipped. A digit run too long for an int
    // makes parseInt throw NumberFormatException, which is itself an IllegalArgumentException.
    for (String s : buffs.split(",")) if (!s.isEmpty() && (Integer.parseInt(s) < 0 || Integer.parseInt(s) > 31))
      throw new IllegalArgumentException("Invalid potion ID");
    range(handItemScale, .4F, 1F); range(handOffsetX, -.3F, .3F); range(handOffsetY, -.3F, .3F);
  }
  private static void range(float value, float min, float max) {
    if (!Float.isFinite(value) || value < min || value > max) throw new IllegalArgumentException("Invalid presentation settings");
  }
}
