package com.calvevik.client.model;

import java.util.ArrayDeque;

/** Counts the clicks of the last second (System.nanoTime). */
public final class ClickCounter {
  private final ArrayDeque<Long> clicks = new ArrayDeque<>();
  public void click(long now) { clicks.addLast(now); count(now); }
  /**
   * A click exactly 1 s old is dropped. Only the front is trimmed, so times must be added in
   * rising order.
   */
  public int count(long now) { while (!clicks.isEmpty() && now - clicks.peekFirst() >= 1_000_000_000L) clicks.removeFirst(); return clicks.size(); }
}
