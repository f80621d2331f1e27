/*
 * Restyles only the objective with ID sc_sidebar. Its lines are bolded, and its title is replaced
 * by a fixed coloured name when the visible text matches either of two fixed names.
 */
package com.calvevik.client.model;

/** Presentation-only style for the CalveVik scoreboard objective. */
public final class SidebarStyle {
  public static final float TEXT_SCALE = 1.15F;

  private SidebarStyle() {}

  public static boolean isScorch(String objectiveId) { return "sc_sidebar".equals(objectiveId); }

  public static String title(String objectiveId, String title) {
    if (!isScorch(objectiveId)) return title;
    // Codes are stripped case-insensitively, so the comparison sees only the visible text.
    String visible = title.replaceAll("(?i)\u00A7[0-9A-FK-OR]", "");
    return bold(visible.equalsIgnoreCase("CalveVik") || visible.equalsIgnoreCase("emberarena.example") ? "\u00A76emberarena.example" : title);
  }

  public static String line(String objectiveId, String text) { return isScorch(objectiveId) ? bold(text) : text; }

  private static String bold(String text) {
    if (text.isEmpty()) return text;
    StringBuilder result = new StringBuilder("\u00A7l");
    for (int i = 0; i < text.length(); i++) {
      char value = text.charAt(i);
      result.append(value);
      // Bold is reinserted after each colour or reset code so it continues past them; a lone
      // trailing section sign is copied as is.
      if (value == '\u00A7' && i + 1 < text.length()) {
        char code = text.charAt(++i);
        result.append(code);
        if ("0123456789abcdefr".indexOf(Character.toLowerCase(code)) >= 0) result.append("\u00A7l");
      }
    }
    return result.toString();
  }
}
