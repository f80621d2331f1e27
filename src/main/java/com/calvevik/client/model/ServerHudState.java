/*
 * Decodes size-capped JSON HUD snapshots, checks them field by field, and keeps the newest one
 * along with a map from UUID to relation. accept installs a snapshot only when its sequence is
 * higher than the current one. Every query treats the data as present only until ttlMillis have
 * passed since receipt, and afterwards returns empty results or 0.
 */
package com.calvevik.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Validated TTL state plus in-memory relationships. */
public final class ServerHudState {
  /**
   * 604,800,000 ms is seven days, the largest timer an entry may carry.
   */
  public static final int MAX_BYTES = 8192; public static final long MAX_MILLIS = 604_800_000L;

  public static final class Entry { public String id, label, state; public long remainingMillis; public boolean ticking;
    public String display(long elapsed) {
      if (remainingMillis < 0) return state;
      // For example, 125000 ms remaining with 5000 elapsed while ticking leaves 120000, shown as
      // the state followed by "2:00". A ticking timer that has run out shows an awaiting text
      // instead.
      long ms = Math.max(0, remainingMillis - (ticking ? elapsed : 0)); if (ms == 0 && remainingMillis > 0 && ticking) return state.equals("Cooldown") ? "Awaiting server" : "Due / awaiting server"; long sec = (ms + 999) / 1000; return state + (ms > 0 ? " " + sec / 60 + ":" + (sec % 60 < 10 ? "0" : "") + sec % 60 : ""); }
  }
  public static final class Relation { public String uuid, kind; }
  public static final class Snapshot { public int schema, ttlMillis; public long sequence; public List<Entry> cooldowns, events; public List<Relation> relations; }

  private final Map<UUID, String> relations = new HashMap<>(); private Snapshot snapshot; private long received;

  public static Snapshot decode(byte[] data) {
    if (data.length == 0 || data.length > MAX_BYTES) throw new IllegalArgumentException("Packet size");
    String json = new String(data, StandardCharsets.UTF_8);
    // A bracket count taken outside string literals, honouring backslash escapes, rejects nesting
    // deeper than 8 before any tree is built.
    int depth = 0;
    boolean quoted = false, escaped = false;
    for (char value : json.toCharArray()) {
      if (quoted) { if (escaped) escaped = false; else if (value == '\\') escaped = true; else if (value == '"') quoted = false; }
      else if (value == '"') quoted = true;
      else if (value == '{' || value == '[') { if (++depth > 8) throw new IllegalArgumentException("Nesting limit"); }
      else if (value == '}' || value == ']') depth--;
    }
    JsonElement parsedNode = new JsonParser().parse(json); if (!parsedNode.isJsonObject()) throw new IllegalArgumentException("Object required"); JsonObject rawTree = parsedNode.getAsJsonObject();
    // Presence and JSON types are checked on the raw tree because Gson leaves absent fields at
    // their defaults, which would make a missing value look like 0 or false.
    for (String key : new String[] { "schema", "sequence", "ttlMillis" }) if (!rawTree.has(key) || !rawTree.get(key).isJsonPrimitive() || !rawTree.getAsJsonPrimitive(key).isNumber()) throw new IllegalArgumentException("Missing header");
    for (String key : new String[] { "cooldowns", "events" }) {
      if (!rawTree.has(key) || !rawTree.get(key).isJsonArray()) throw new IllegalArgumentException("Missing entries");
      for (JsonElement raw : rawTree.getAsJsonArray(key)) {
        if (!raw.isJsonObject()) throw new IllegalArgumentException("Entry object");
        JsonObject e = raw.getAsJsonObject(); for (String text : new String[] { "id", "label", "state" }) if (!e.has(text) || !e.get(text).isJsonPrimitive() || !e.getAsJsonPrimitive(text).isString()) throw new IllegalArgumentException("Missing text"); if (!e.has("remainingMillis") || !e.get("remainingMillis").isJsonPrimitive() || !e.getAsJsonPrimitive("remainingMillis").isNumber() || !e.has("ticking") || !e.get("ticking").isJsonPrimitive() || !e.getAsJsonPrimitive("ticking").isBoolean()) throw new IllegalArgumentException("Missing timer");
      }
    }
    Snapshot snapshot = new Gson().fromJson(parsedNode, Snapshot.class);
    // Only schema 1 is accepted, with a time-to-live from one to five seconds.
    if (snapshot.schema != 1 || snapshot.sequence < 0 || snapshot.ttlMillis < 1000 || snapshot.ttlMillis > 5000) throw new IllegalArgumentException("Unsupported snapshot");
    validate(snapshot.cooldowns, 16); validate(snapshot.events, 12);
    // Relations are optional. When present, they must be an array of at most 32 entries, each with
    // a unique lowercase UUID and a MEMBER, ALLY or TRUCE kind.
    if (rawTree.has("relations")) {
      if (!rawTree.get("relations").isJsonArray() || snapshot.relations == null || snapshot.relations.size() > 32) throw new IllegalArgumentException("Relation limit"); Set<String> seen = new HashSet<>();
      for (Relation value : snapshot.relations) if (value == null || value.uuid == null || !value.uuid.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}") || !seen.add(value.uuid) || !("MEMBER".equals(value.kind) || "ALLY".equals(value.kind) || "TRUCE".equals(value.kind))) throw new IllegalArgumentException("Invalid relation");
    }
    return snapshot;
  }

  private static void validate(List<Entry> entries, int maximum) {
    if (entries == null || entries.size() > maximum) throw new IllegalArgumentException("Entry limit"); Set<String> identifiers = new HashSet<>();
    // remainingMillis may be -1, which CooldownStatus reads as no timer, or any value up to
    // MAX_MILLIS; IDs must be unique within each list.
    for (Entry value : entries) if (value == null || value.id == null || !value.id.matches("[a-z0-9_-]{1,32}") || !identifiers.add(value.id) || !text(value.label, 48) || !text(value.state, 64) || value.remainingMillis < -1 || value.remainingMillis > MAX_MILLIS) throw new IllegalArgumentException("Invalid entry");
  }
  /**
   * Rejects control characters and the section sign, so server text cannot carry formatting codes.
   */
  private static boolean text(String value, int maximum) { if (value == null || value.isEmpty() || value.length() > maximum) return false; for (char c : value.toCharArray()) if (Character.isISOControl(c) || c == '\u00A7') return false; return true; }

  /**
   * Decoding finishes before any state changes, so a rejected or stale packet leaves the previous
   * snapshot and relations intact. An equal sequence counts as stale.
   */
  public boolean accept(byte[] data, long now) { try { Snapshot next = decode(data); if (snapshot != null && next.sequence <= snapshot.sequence) return false; relations.clear(); if (next.relations != null) for (Relation value : next.relations) relations.put(UUID.fromString(value.uuid), value.kind); snapshot = next; received = now; return true; } catch (RuntimeException malformed) { return false; } }
  /**
   * now is in nanoseconds. For example, with ttlMillis 3000, data received 2.5 seconds ago is
   * still available.
   */
  public boolean available(long now) { return snapshot != null && elapsed(now) < snapshot.ttlMillis; }
  public long elapsed(long now) { return Math.max(0, (now - received) / 1_000_000L); }
  public List<Entry> entries(boolean events, long now) { return available(now) ? events ? snapshot.events : snapshot.cooldowns : Collections.emptyList(); }
  /**
   * Returns 0 when the data is stale or the player has no relation; otherwise it returns one fixed
   * colour per kind.
   */
  public int relationColor(UUID player, long now) { if (!available(now)) return 0; String kind = relations.get(player); return "MEMBER".equals(kind) ? 0x55FF55 : "ALLY".equals(kind) ? 0xFF55FF : "TRUCE".equals(kind) ? 0x55FFFF : 0; }
  public void clear() { snapshot = null; received = 0; relations.clear(); }
}
