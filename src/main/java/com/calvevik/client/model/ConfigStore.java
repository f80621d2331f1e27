package com.calvevik.client.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

/** Crash-safe persistence of the HUD profiles, beside the waypoints. */
public final class ConfigStore {
  /**
   * Once a load fails, protectedFile stays set for this store's life; notice holds the reason that
   * save reports.
   */
  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create(); private final Path file; public String notice = ""; private boolean protectedFile;
  public ConfigStore(Path dir) { file = dir.resolve("config.json"); }

  /**
   * Any load failure, including size over 256 KiB, bad JSON, another schema, a missing active profile or widget, or
   * invalid feature settings, gives the defaults and marks the file protected so save never overwrites it.
   */
  public ClientConfig load() { if (!Files.exists(file)) return new ClientConfig(); try {
    // Checked before reading, so an oversized file is never read into memory. 262,144 bytes is 256
    // KiB.
    if (Files.size(file) > 262_144) throw new IOException("Config file is too large");
    JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    // A missing or non-integer schema also throws and is caught below, protecting the file.
    if (root.get("schema").getAsInt() != 1) throw new IOException("Newer config file is protected");
    Map<String, ClientConfig.Profile> profiles = GSON.fromJson(root.get("profiles"), new TypeToken<LinkedHashMap<String, ClientConfig.Profile>>() {}.getType());
    // profiles is null when the profiles entry is missing or null.
    String active = root.get("active").getAsString(); if (profiles == null || !profiles.containsKey(active)) throw new IOException("No active profile");
    // Every profile, not just the active one, must hold all IDS widgets and valid feature
    // settings.
    for (ClientConfig.Profile profile : profiles.values()) { for (String id : ClientConfig.IDS) if (profile.widgets.get(id) == null) throw new IOException("Missing widget"); profile.features.validate(); }
    // The constructor's Default profile is replaced wholesale by the loaded map.
    ClientConfig config = new ClientConfig(); config.profiles = profiles; config.active = active; return config;
  } catch (Exception exception) { protectedFile = true; notice = "Config file could not be read; kept unchanged"; return new ClientConfig(); } }

  /**
   * Validates every profile's feature settings, then writes a temp file, backs up the current file and atomically moves
   * the temp over it.
   */
  public void save(ClientConfig config) throws IOException {
    // Validation runs first, so invalid settings throw before any file is touched.
    for (ClientConfig.Profile profile : config.profiles.values()) profile.features.validate();
    // A protected file throws with the load notice and stays as it was.
    if (protectedFile) throw new IOException(notice); Files.createDirectories(file.getParent());
    JsonObject root = new JsonObject(); root.addProperty("schema", 1); root.addProperty("active", config.active); root.add("profiles", GSON.toJsonTree(config.profiles));
    // The temp file is complete before the live file changes, so a crash here leaves config.json
    // intact.
    Path temp = file.resolveSibling("config.json.tmp"); Files.write(temp, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
    // The backup holds the previous save and is replaced each time.
    if (Files.exists(file)) Files.copy(file, file.resolveSibling("config.json.bak"), StandardCopyOption.REPLACE_EXISTING);
    // ATOMIC_MOVE throws rather than copying where the file system cannot move atomically.
    Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
  }

  /** A deep copy, so a draft and the live config share no objects. */
  public static ClientConfig copy(ClientConfig config) { return GSON.fromJson(GSON.toJson(config), ClientConfig.class); }
}
