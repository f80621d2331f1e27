/*
 * Holds an item's durability with the damage clamped into range, and formats it by a mode name,
 * falling back to a percentage of what remains.
 */
package com.calvevik.client.model;

public final class Durability {
  public final int maximum, remaining, used; public final boolean unbreakable, damageable;
  public Durability(int maximum, int damage, boolean unbreakable) {
    this.maximum = Math.max(0, maximum); this.unbreakable = unbreakable;
    this.damageable = this.maximum > 0 && !unbreakable;
    // Damage is clamped to 0..maximum, so maximum 250 with damage 300 gives used 250 and remaining
    // 0, and the format shows 0%.
    this.used = Math.max(0, Math.min(this.maximum, damage));
    this.remaining = this.maximum - used;
  }
  public double ratio() { return damageable ? (double) remaining / maximum : 1D; }
  public String format(String mode) {
    if (unbreakable) return "Unbreakable"; if (!damageable) return "--";
    if ("remaining/max".equals(mode)) return remaining + "/" + maximum;
    if ("remaining".equals(mode)) return Integer.toString(remaining);
    if ("used".equals(mode)) return Integer.toString(used);
    return Math.round(ratio() * 100D) + "%";
  }
}
