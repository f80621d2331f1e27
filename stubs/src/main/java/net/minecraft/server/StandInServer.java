// Stand-in for a game server, not Minecraft's: on 127.0.0.1 it sends a client what a server would, read from a JSON file (stubs/server-example.json).
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.NetworkManager;

/**
 * The file: {"hud": [snapshot...], "player": {"armor": {"helmet"|"chestplate"|"leggings"|"boots": item}, "held": item,
 * "effects": [{"id", "amplifier", "seconds"}]}, "sidebar": {"name", "title", "scores": {entry: points}},
 * "players": [{"name", "uuid", "x", "y", "z", "yaw"}], "ping": ms}; item = {"item", "damage", "name"?, "unbreakable"?}.
 * All but "hud" are sent at login; the snapshots go out one a second on SCORCH|HUD after the client's HELLO1.
 */
public final class StandInServer {
    private static final String HUD = "SCORCH|HUD";
    private final int requestedPort;
    private final Path file;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private JsonObject script;

    public StandInServer(int port, Path file) { requestedPort = port; this.file = file; }

    public void start() {
        try {
            script = file != null && Files.exists(file) ? new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            server = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) { throw new UncheckedIOException(e); }
        daemon(() -> {
            try { while (true) { Socket client = server.accept(); clients.add(client); daemon(() -> serve(client)); } } catch (IOException closed) {}
        });
    }
    public int port() { return server.getLocalPort(); }
    public void stop() { close(server); clients.forEach(StandInServer::close); }

    private void serve(Socket client) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()))) {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(client.getOutputStream()));
            boolean hud = false;
            while (true) {
                String type = in.readUTF();
                if (type.equals("login")) { in.readUTF(); login(out, in.readUTF()); continue; }
                if (!type.equals("payload")) throw new IOException("Unknown frame " + type);
                String channel = in.readUTF();
                if (new String(NetworkManager.bytes(in), StandardCharsets.UTF_8).equals("HELLO1") && channel.equals(HUD) && !hud) {
                    hud = true;
                    daemon(() -> {
                        try { for (JsonElement snapshot : array(script, "hud")) { NetworkManager.write(out, "payload", HUD, snapshot.toString().getBytes(StandardCharsets.UTF_8)); Thread.sleep(1000); } }
                        catch (IOException | InterruptedException closed) {}
                    });
                }
            }
        } catch (IOException closed) {
        } finally { clients.remove(client); close(client); }
    }

    private void login(DataOutputStream out, String uuid) throws IOException {
        if (script.has("player")) {
            JsonObject player = script.getAsJsonObject("player"), armor = object(player, "armor");
            List<Object> frame = new ArrayList<>(Arrays.asList("player"));
            for (String slot : new String[] { "boots", "leggings", "chestplate", "helmet" }) item(frame, object(armor, slot));
            item(frame, object(player, "held"));
            frame.add(array(player, "effects").size());
            for (JsonElement e : array(player, "effects")) {
                JsonObject effect = e.getAsJsonObject();
                frame.addAll(Arrays.asList(effect.get("id").getAsInt(), (int) Math.min(32767, number(effect, "seconds").doubleValue() * 20), number(effect, "amplifier").intValue()));
            }
            NetworkManager.write(out, frame.toArray());
        }
        if (script.has("sidebar")) {
            JsonObject sidebar = script.getAsJsonObject("sidebar");
            List<Object> frame = new ArrayList<>(Arrays.asList("sidebar", text(sidebar, "name"), text(sidebar, "title")));
            JsonObject scores = object(sidebar, "scores") == null ? new JsonObject() : object(sidebar, "scores");
            frame.add(scores.entrySet().size());
            for (Map.Entry<String, JsonElement> score : scores.entrySet()) frame.addAll(Arrays.asList(score.getKey(), score.getValue().getAsInt()));
            NetworkManager.write(out, frame.toArray());
        }
        for (JsonElement e : array(script, "players")) {
            JsonObject other = e.getAsJsonObject();
            NetworkManager.write(out, "spawn", text(other, "name"), text(other, "uuid"), number(other, "x").doubleValue(), number(other, "y").doubleValue(),
                number(other, "z").doubleValue(), number(other, "yaw").floatValue());
        }
        if (script.has("ping")) NetworkManager.write(out, "ping", uuid, script.get("ping").getAsInt());
    }

    private static void item(List<Object> frame, JsonObject item) {
        frame.addAll(Arrays.asList(item == null ? "" : text(item, "item"), item == null ? 0 : number(item, "damage").intValue(), item == null ? "" : text(item, "name"),
            item != null && item.has("unbreakable") && item.get("unbreakable").getAsBoolean()));
    }
    private static JsonObject object(JsonObject parent, String key) { return parent != null && parent.has(key) ? parent.getAsJsonObject(key) : null; }
    private static JsonArray array(JsonObject parent, String key) { return parent.has(key) ? parent.getAsJsonArray(key) : new JsonArray(); }
    private static String text(JsonObject parent, String key) { return parent.has(key) ? parent.get(key).getAsString() : ""; }
    private static Number number(JsonObject parent, String key) { return parent.has(key) ? parent.get(key).getAsNumber() : 0; }
    private static void daemon(Runnable task) { Thread thread = new Thread(task, "Stand-in server"); thread.setDaemon(true); thread.start(); }
    private static void close(Closeable c) { try { c.close(); } catch (IOException ignored) {} }
}
