/*
 * Turns a server cooldown entry and the milliseconds since its snapshot arrived into a label and a
 * colour; a negative timer means the server sent none, so the state text decides.
 */
package com.calvevik.client.model;

public final class CooldownStatus {
  public static final int AVAILABLE = 0x55FF55;
  public static final int UNAVAILABLE = 0xFF5555;
  public static final int UNKNOWN = 0xA69FA0;
  public final String text; public final int color;
  private CooldownStatus(String text, int color) { this.text = text; this.color = color; }
  public static CooldownStatus of(ServerHudState.Entry entry, long elapsedMillis) {
    if (entry.remainingMillis < 0L) {
      if ("Active".equals(entry.state)) return new CooldownStatus("Unavailable: active", UNAVAILABLE);
      if (entry.state.startsWith("Tagged")) return new CooldownStatus("Unavailable: tagged (timer unknown)", UNAVAILABLE);
      return new CooldownStatus("Unknown (no server data)", UNKNOWN);
    }
    // Elapsed time counts only for ticking entries. For example, 1500 ms left after 600 ms elapsed
    // leaves 900, and the ceiling division turns that into "1 second".
    long remaining = Math.max(0L, entry.remainingMillis - (entry.ticking ? Math.max(0L, elapsedMillis) : 0L));
    if (remaining > 0L) {
      long seconds = (remaining + 999L) / 1000L;
      return new CooldownStatus("Unavailable: " + seconds + (seconds == 1L ? " second" : " seconds"), UNAVAILABLE);
    }
    // A nonzero timer that has run out locally waits for the next snapshot instead of showing as
    // available.
    if (entry.remainingMillis > 0L) return new CooldownStatus("Awaiting server", UNKNOWN);
    if ("Unavailable".equals(entry.state)) return new CooldownStatus("Unknown (no server data)", UNKNOWN);
    return new CooldownStatus("Available", AVAILABLE);
  }
}
