/*
 * Computes bearings, flat distances and compass-bar positions for steering toward a waypoint.
 */
package com.calvevik.client.model;

public final class WaypointNavigation {
  private WaypointNavigation() {}
  public static double bearing(double x, double z, double targetX, double targetZ) {
    return Bearings.normalize(Math.toDegrees(Math.atan2(targetX - x, z - targetZ)));
  }
  public static double horizontalDistance(double x, double z, WaypointStore.Point target) { return Math.hypot(target.x - x, target.z - z); }
  public static double offset(double heading, double bearing) { return Bearings.delta(heading, bearing); }
  public static float compassX(double offset, float width) {
    // Offsets are clamped to ±60 degrees across width minus 16 pixels. For example, width 136 with
    // offset 60 gives 68 + 60 = 128.
    return (float) (width / 2F + Math.max(-60D, Math.min(60D, offset)) * (width - 16F) / 120D);
  }
}
