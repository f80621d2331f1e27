package com.calvevik.client.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Fires once when a slot enters warning state; fires again only after it recovers or its identity changes. */
public final class ThresholdAlerts {
  private final Map<String, String> warned = new HashMap<>();
  private final Set<String> seen = new HashSet<>();

  /**
   * begin() and end() bracket one pass. A slot not sampled during the pass forgets its warning.
   */
  public void begin() { seen.clear(); }

  public boolean sample(String slot, String identity, boolean low) {
    seen.add(slot);
    if (!low) { warned.remove(slot); return false; }
    // Stays silent while the same item stays low. A different identity in the slot fires again.
    if (identity.equals(warned.get(slot))) return false;
    warned.put(slot, identity);
    return true;
  }

  public void end() { warned.keySet().retainAll(seen); }
  public void clear() { warned.clear(); seen.clear(); }
}
