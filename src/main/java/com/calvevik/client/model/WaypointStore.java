/*
 * Keeps waypoints in memory and in waypoints.json, filtered by scope and dimension. Each change
 * builds a new list and writes it to a temporary file. The old file is then backed up and the new
 * one moved in atomically. The in-memory list is replaced only after the save succeeds. A file
 * that fails to load is left untouched, and it blocks every later save.
 */
package com.calvevik.client.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Crash-safe per-scope/dimension waypoint persistence. */
public final class WaypointStore {
  /**
   * The defaults also fill JSON fields missing on load, because Gson builds each Point through its
   * implicit no-argument constructor.
   */
  public static final class Point { public String name, scope; public int dimension, color = 0xFFBE55; public double x, y, z; public boolean enabled = true, death, beam = true, label = true, compass = true; public int beamHeight = 128; public float beamWidth = 0.7F;
    /**
     * update uses this copy so the stored point is independent of the caller's object.
     */
    public Point copy() { Point p = new Point(); p.name = name; p.scope = scope; p.dimension = dimension; p.color = color; p.x = x; p.y = y; p.z = z; p.enabled = enabled; p.death = death; p.beam = beam; p.label = label; p.compass = compass; p.beamHeight = beamHeight; p.beamWidth = beamWidth; return p; }
    /**
     * Coordinates are limited to ±30,000,000 horizontally and ±4096 vertically, colour to 24-bit
     * RGB, beam height to 16..256 and beam width to 0.2..2.
     */
    public void validate() { if (name == null || !name.matches("[A-Za-z0-9 _-]{1,32}") || scope == null || scope.length() > 400 || !Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z) || Math.abs(x) > 30_000_000 || Math.abs(z) > 30_000_000 || Math.abs(y) > 4_096 || color < 0 || color > 0xFFFFFF || beamHeight < 16 || beamHeight > 256 || !Float.isFinite(beamWidth) || beamWidth < 0.2F || beamWidth > 2F) throw new IllegalArgumentException("Check name, coordinates, color and beam size"); } }

  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create(); private final Path file; public String notice = ""; private boolean protectedFile;
  private final List<Point> points = new ArrayList<>();
  public WaypointStore(Path dir) { file = dir.resolve("waypoints.json"); load(); }

  /**
   * Any failure, from the size and schema checks down to a single invalid point, discards every
   * loaded point and marks the file protected instead of loading part of it.
   */
  private void load() { if (!Files.exists(file)) return; try {
    if (Files.size(file) > 262_144) throw new IOException("Waypoint file is too large");
    JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    if (root.get("schema").getAsInt() != 1) throw new IOException("Newer waypoint file is protected");
    Point[] loaded = GSON.fromJson(root.get("points"), Point[].class); if (loaded == null || loaded.length > 512) throw new IOException("Waypoint limit");
    for (Point point : loaded) { point.validate(); points.add(point); }
  } catch (Exception exception) { points.clear(); protectedFile = true; notice = "Waypoint file could not be read; kept unchanged"; } }

  public List<Point> points(String scope, int dimension) { List<Point> result = new ArrayList<>(); for (Point point : points) if (point.scope.equals(scope) && point.dimension == dimension) result.add(point); return result; }
  /**
   * A death point replaces the earlier death point of the same scope and dimension. Other points
   * are capped at 64 per scope and dimension and 512 overall.
   */
  public void add(Point point) throws IOException { point.validate(); List<Point> next = new ArrayList<>(points); if (point.death) next.removeIf(p -> p.death && p.scope.equals(point.scope) && p.dimension == point.dimension); if (next.size() >= 512 || (!point.death && points(point.scope, point.dimension).size() >= 64)) throw new IOException("Waypoint limit reached"); next.add(point); save(next); points.clear(); points.addAll(next); }
  /**
   * Point does not override equals, so remove and update match only the exact stored instance.
   */
  public void remove(Point point) throws IOException { List<Point> next = new ArrayList<>(points); next.remove(point); save(next); points.clear(); points.addAll(next); }
  public void update(Point original, Point replacement) throws IOException { replacement.validate(); int index = points.indexOf(original); if (index < 0 || !original.scope.equals(replacement.scope) || original.dimension != replacement.dimension) throw new IOException("Waypoint no longer belongs to this location list"); List<Point> next = new ArrayList<>(points); next.set(index, replacement.copy()); save(next); points.clear(); points.addAll(next); }
  /**
   * Flips the flag in place and flips it back if the write fails, keeping memory and disk in step.
   */
  public void toggle(Point point) throws IOException { point.enabled = !point.enabled; try { save(points); } catch (IOException exception) { point.enabled = !point.enabled; throw exception; } }

  /**
   * The previous file is copied to waypoints.json.bak before the temporary file replaces it.
   */
  private void save(List<Point> next) throws IOException { if (protectedFile) throw new IOException(notice); Files.createDirectories(file.getParent()); JsonObject root = new JsonObject(); root.addProperty("schema", 1); root.add("points", GSON.toJsonTree(next)); Path temp = file.resolveSibling("waypoints.json.tmp"); Files.write(temp, GSON.toJson(root).getBytes(StandardCharsets.UTF_8)); if (Files.exists(file)) Files.copy(file, file.resolveSibling("waypoints.json.bak"), StandardCopyOption.REPLACE_EXISTING); Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE); }
}
