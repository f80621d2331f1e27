/*
 * Permits handshake sends only while server data is unavailable, at most once per five
 * nanosecond-clock seconds.
 */
package com.calvevik.client.model;

public final class HudHandshake {
  private long next; private boolean sent;
  public void reset() { next = 0L; sent = false; }
  public boolean due(long now, boolean available) {
    if (available || (sent && now - next < 0L)) return false;
    sent = true; next = now + 5_000_000_000L; return true;
  }
}
