/*
 * Checks how ServerHudState decodes server snapshots, its acceptance and expiry rules, the text
 * that CooldownStatus and Entry.display derive from a timer, and when HudHandshake asks for data.
 * The string helpers build schema 1 snapshots from one template, so each refused case changes a
 * single thing: a type, a missing key, a range, a count, a duplicate or a character. Times passed
 * to accept, entries, available, relationColor and due behave as nanoseconds, while remaining and
 * elapsed times for the timer text behave as milliseconds.
 */
package com.calvevik.client.model;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class ServerFeedRulesTest {
  /**
   * ENTRY fills in id, label, state and remainingMillis with ticking fixed to true, and snapshot
   * appends extra after the events array so optional keys such as relations can be added.
   */
  static final String ENTRY = "{\"id\":\"%s\",\"label\":\"%s\",\"state\":\"%s\",\"remainingMillis\":%d,\"ticking\":true}";
  static final String UUID_A = "0f8fad5b-d9cb-469f-a165-70867728950e";

  static String entry(String id, long remaining) { return String.format(ENTRY, id, "Pearl", "Cooldown", remaining); }
  static String snapshot(long sequence, int ttl, String cooldowns, String extra) {
    return "{\"schema\":1,\"sequence\":" + sequence + ",\"ttlMillis\":" + ttl + ",\"cooldowns\":[" + cooldowns + "],\"events\":[]" + extra + "}";
  }
  static byte[] bytes(String json) { return json.getBytes(StandardCharsets.UTF_8); }
  /**
   * refused expects an IllegalArgumentException and passes the JSON along as the failure message.
   */
  static void refused(String json) { assertThrows(IllegalArgumentException.class, () -> ServerHudState.decode(bytes(json)), json); }

  @Test void decodeRefusesWhatBreaksItsLimits() {
    assertEquals(1, ServerHudState.decode(bytes(snapshot(1, 1000, entry("pearl", 5000), ""))).cooldowns.size());
    // Empty input and an 8193-byte buffer are both refused.
    assertThrows(IllegalArgumentException.class, () -> ServerHudState.decode(new byte[0]));
    assertThrows(IllegalArgumentException.class, () -> ServerHudState.decode(new byte[8193]));
    // Nine nested arrays exceed the depth limit even though the JSON is otherwise well formed.
    refused("[[[[[[[[[1]]]]]]]]]");
    // Brackets inside strings do not count toward the nesting limit.
    assertEquals("[[[[[[[[[", ServerHudState.decode(bytes(snapshot(1, 1000, String.format(ENTRY, "a", "[[[[[[[[[", "x", 5), ""))).cooldowns.get(0).label);
    refused("[]");
    refused("{\"schema\":1,\"ttlMillis\":1000,\"cooldowns\":[],\"events\":[]}");
    refused("{\"schema\":\"1\",\"sequence\":1,\"ttlMillis\":1000,\"cooldowns\":[],\"events\":[]}");
    refused("{\"schema\":1,\"sequence\":1,\"ttlMillis\":1000,\"cooldowns\":{},\"events\":[]}");
    refused(snapshot(1, 1000, "{\"id\":\"a\",\"label\":\"b\",\"state\":\"c\",\"remainingMillis\":\"5\",\"ticking\":true}", ""));
    refused(snapshot(1, 1000, "{\"id\":\"a\",\"label\":\"b\",\"remainingMillis\":5,\"ticking\":true}", ""));
    // ttlMillis values of 1000 and 2000 are accepted elsewhere, while 999 and 5001 are refused.
    refused(snapshot(1, 999, "", ""));
    refused(snapshot(1, 5001, "", ""));
    refused(snapshot(1, 1000, "", "").replace("\"schema\":1", "\"schema\":2"));
    refused(snapshot(-1, 1000, "", ""));
    // Seventeen cooldown entries are refused, just as 33 relations are below.
    StringBuilder many = new StringBuilder();
    for (int i = 0; i < 17; i++) many.append(i == 0 ? "" : ",").append(entry("e" + i, 1));
    refused(snapshot(1, 1000, many.toString(), ""));
    refused(snapshot(1, 1000, entry("a", 1) + "," + entry("a", 2), ""));
    // Ids must be lowercase, labels may not carry a § colour code or run to 49 characters, and
    // remaining time may not exceed MAX_MILLIS.
    refused(snapshot(1, 1000, entry("Upper", 1), ""));
    refused(snapshot(1, 1000, String.format(ENTRY, "a", "\u00A7cRed", "x", 1), ""));
    refused(snapshot(1, 1000, String.format(ENTRY, "a", "x".repeat(49), "x", 1), ""));
    refused(snapshot(1, 1000, entry("a", ServerHudState.MAX_MILLIS + 1), ""));
    // Relation UUIDs must be lowercase, ENEMY is not an accepted kind, and a UUID may not appear
    // twice.
    refused(snapshot(1, 1000, "", ",\"relations\":[{\"uuid\":\"" + UUID_A.toUpperCase() + "\",\"kind\":\"ALLY\"}]"));
    refused(snapshot(1, 1000, "", ",\"relations\":[{\"uuid\":\"" + UUID_A + "\",\"kind\":\"ENEMY\"}]"));
    refused(snapshot(1, 1000, "", ",\"relations\":[{\"uuid\":\"" + UUID_A + "\",\"kind\":\"ALLY\"},{\"uuid\":\"" + UUID_A + "\",\"kind\":\"TRUCE\"}]"));
    StringBuilder relations = new StringBuilder();
    for (int i = 0; i < 33; i++) relations.append(i == 0 ? "" : ",").append("{\"uuid\":\"").append(new UUID(0, i)).append("\",\"kind\":\"ALLY\"}");
    refused(snapshot(1, 1000, "", ",\"relations\":[" + relations + "]"));
  }

  @Test void acceptKeepsOrderAndExpiresAfterTtl() {
    ServerHudState state = new ServerHudState();
    long now = 1_000_000_000L;
    // Snapshot 5 with a 2000 ms ttl, accepted at now = 1 000 000 000 ns, lasts until now + 2 000
    // 000 000 ns: 1 ms before that point the pearl entry still shows, and at that point the
    // entries and the relation colour are gone.
    assertTrue(state.accept(bytes(snapshot(5, 2000, entry("pearl", 3000), ",\"relations\":[{\"uuid\":\"" + UUID_A + "\",\"kind\":\"MEMBER\"}]")), now));
    // A repeated sequence and unparseable bytes both make accept return false instead of throwing,
    // and snapshot 5 stays in place.
    assertFalse(state.accept(bytes(snapshot(5, 2000, entry("gapple", 1), "")), now), "sequence must increase");
    assertFalse(state.accept(bytes("{oops"), now));
    assertEquals("pearl", state.entries(false, now + 1_999_000_000L).get(0).id);
    assertEquals(0x55FF55, state.relationColor(UUID.fromString(UUID_A), now));
    assertEquals(0, state.relationColor(UUID.randomUUID(), now));
    assertFalse(state.available(now + 2_000_000_000L));
    assertTrue(state.entries(false, now + 2_000_000_000L).isEmpty());
    assertEquals(0, state.relationColor(UUID.fromString(UUID_A), now + 2_000_000_000L));
    assertTrue(state.accept(bytes(snapshot(6, 2000, "", "")), now));
    assertEquals(0, state.relationColor(UUID.fromString(UUID_A), now), "relations are rebuilt from each snapshot");
  }

  static ServerHudState.Entry timer(String state, long remaining, boolean ticking) {
    ServerHudState.Entry e = new ServerHudState.Entry(); e.id = "x"; e.label = "X"; e.state = state; e.remainingMillis = remaining; e.ticking = ticking; return e;
  }

  @Test void cooldownStatusAndEventDisplayFollowTheTimer() {
    // Seconds round up, so 1001 ms shows 2 seconds and 1500 − 1000 = 500 ms shows 1; a timer that
    // is not ticking ignores elapsed time, and a negative elapsed time still shows 2.
    assertEquals("Unavailable: 2 seconds", CooldownStatus.of(timer("Cooldown", 1001, true), 0).text);
    assertEquals("Unavailable: 1 second", CooldownStatus.of(timer("Cooldown", 1500, true), 1000).text);
    assertEquals("Unavailable: 2 seconds", CooldownStatus.of(timer("Cooldown", 1500, false), 1000).text, "a paused timer does not run down");
    assertEquals("Unavailable: 2 seconds", CooldownStatus.of(timer("Cooldown", 1500, true), -500).text);
    // Once elapsed time reaches the remaining time, the text switches to Awaiting server.
    assertEquals("Awaiting server", CooldownStatus.of(timer("Cooldown", 1500, true), 1500).text);
    assertEquals("Available", CooldownStatus.of(timer("Ready", 0, true), 0).text);
    assertEquals(CooldownStatus.AVAILABLE, CooldownStatus.of(timer("Ready", 0, true), 0).color);
    // A remaining time of -1 gives fixed text for Active and for a Tagged state but Unknown for
    // Ready, and the Unavailable state reads Unknown even at 0.
    assertEquals("Unknown (no server data)", CooldownStatus.of(timer("Unavailable", 0, true), 0).text);
    assertEquals("Unavailable: active", CooldownStatus.of(timer("Active", -1, true), 0).text);
    assertEquals("Unavailable: tagged (timer unknown)", CooldownStatus.of(timer("Tagged by x", -1, true), 0).text);
    assertEquals("Unknown (no server data)", CooldownStatus.of(timer("Ready", -1, true), 0).text);
    // display rounds up to minutes and seconds, so 61 500 ms shows as 1:02; at or past zero a
    // Starts timer reads Due / awaiting server and a Cooldown timer reads Awaiting server.
    assertEquals("Starts 1:02", timer("Starts", 61500, true).display(0));
    assertEquals("Due / awaiting server", timer("Starts", 1000, true).display(1000));
    assertEquals("Awaiting server", timer("Cooldown", 1000, true).display(5000));
    assertEquals("Live", timer("Live", -1, true).display(5000));
  }

  @Test void handshakeIsDueOnceEveryFiveSecondsWhileNoDataArrives() {
    HudHandshake handshake = new HudHandshake();
    // due is true on the first call and then once per five seconds while no data arrives; with
    // data it is false, and reset makes the very next call due, here just 1 ns after the last one.
    assertTrue(handshake.due(0, false));
    assertFalse(handshake.due(4_999_999_999L, false));
    assertTrue(handshake.due(5_000_000_000L, false));
    assertFalse(handshake.due(20_000_000_000L, true));
    handshake.reset();
    assertTrue(handshake.due(5_000_000_001L, false));
    HudHandshake wrapping = new HudHandshake();
    // Long.MAX_VALUE + 1000 overflows to a negative value, which counts as 1001 ns after the
    // previous call rather than earlier, so it is not due yet.
    assertTrue(wrapping.due(Long.MAX_VALUE - 1, false));
    assertFalse(wrapping.due(Long.MAX_VALUE + 1_000L, false), "the clock may wrap");
  }
}
