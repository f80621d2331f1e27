package com.calvevik.client.model;

/** Compass degrees: 0 is north, 90 east. */
public final class Bearings {
  private static final String[] CARDINALS = { "N", "NE", "E", "SE", "S", "SW", "W", "NW" };
  private Bearings() {}
  /**
   * Java's % keeps the sign, so -90 stays -90 and is shifted to 270.
   */
  public static double normalize(double degrees) { double value = degrees % 360; return value < 0 ? value + 360 : value; }
  /**
   * The signed turn from one bearing to another in (-180, 180], positive clockwise.
   */
  public static double delta(double from, double to) { double turn = normalize(to - from); return turn > 180 ? turn - 360 : turn; }
  /**
   * Rounds to the nearest 45°: 337.5 gives 7.5, rounded to 8, and % 8 wraps it to N.
   */
  public static String cardinal(double degrees) { return CARDINALS[(int) Math.round(normalize(degrees) / 45) % 8]; }
  /**
   * 359.6 rounds to 360, so % 360 prints 0.
   */
  public static String number(double degrees) { return Long.toString(Math.round(normalize(degrees)) % 360); }
}
