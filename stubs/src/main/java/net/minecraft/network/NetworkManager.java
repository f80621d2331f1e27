// Stand-in for Minecraft 1.8.9's NetworkManager (not Minecraft's code): a TCP connection to the stand-in server (none in singleplayer).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.client.C17PacketCustomPayload;
import net.minecraft.potion.PotionEffect;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/**
 * Wire format (both ends are StandInServer and this class): frames of DataOutputStream fields, a type
 * string first (see write). Client sends "login" name uuid, "payload" channel bytes; the server sends
 * "payload", "player", "sidebar", "spawn", "ping" (read below).
 */
public class NetworkManager {
    private final Socket socket;
    private final DataOutputStream out;
    private final Queue<Consumer<Minecraft>> updates = new ConcurrentLinkedQueue<>();
    private volatile boolean open = true;
    private boolean loggedIn;

    private NetworkManager(Socket socket, DataOutputStream out) { this.socket = socket; this.out = out; }

    /**
     * Sends on this connection are dropped because out is null; vanilla's local channel carries
     * them to the integrated server.
     */
    public static NetworkManager local() { return new NetworkManager(null, null); }

    /** "host" or "host:port" (default 25565); the reader thread starts at once. */
    public static NetworkManager connect(String address) {
        int colon = address.lastIndexOf(':');
        try {
            Socket socket = new Socket(colon < 0 ? address : address.substring(0, colon), colon < 0 ? 25565 : Integer.parseInt(address.substring(colon + 1)));
            NetworkManager manager = new NetworkManager(socket, new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())));
            Thread reader = new Thread(manager::read, "Stand-in client reader");
            reader.setDaemon(true);
            reader.start();
            return manager;
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public boolean isOpen() { return open; }
    public void closeChannel() {
        open = false;
        try { if (socket != null) socket.close(); } catch (IOException ignored) {}
    }

    public void sendPacket(Packet<?> packet) {
        // Any other packet type throws ClassCastException here; vanilla encodes every packet.
        C17PacketCustomPayload payload = (C17PacketCustomPayload) packet;
        ByteBuf data = payload.getBufferData();
        byte[] bytes = new byte[data.readableBytes()];
        data.getBytes(data.readerIndex(), bytes);
        send("payload", payload.getChannelName(), bytes);
    }

    private void send(Object... fields) {
        if (out == null || !open) return;
        try { write(out, fields); } catch (IOException e) { closeChannel(); }
    }

    /** Writes one frame: String, Integer, Double, Float, Boolean fields; byte[] as length then bytes. */
    public static void write(DataOutputStream out, Object... fields) throws IOException {
        synchronized (out) {
            for (Object f : fields) {
                if (f instanceof String) out.writeUTF((String) f);
                else if (f instanceof Integer) out.writeInt((Integer) f);
                else if (f instanceof Double) out.writeDouble((Double) f);
                else if (f instanceof Float) out.writeFloat((Float) f);
                else if (f instanceof Boolean) out.writeBoolean((Boolean) f);
                else { out.writeInt(((byte[]) f).length); out.write((byte[]) f); }
            }
            out.flush();
        }
    }

    /** Client thread, each tick: logs in once the player exists, then applies the queued server updates. */
    public void processReceivedPackets() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;
        // Login happens here, on the first tick with a player and world; vanilla logs in before
        // the play connection exists.
        if (!loggedIn) { loggedIn = true; send("login", mc.field_71439_g.func_70005_c_(), mc.field_71439_g.func_110124_au().toString()); }
        for (Consumer<Minecraft> update; (update = updates.poll()) != null; ) update.accept(mc);
    }

    /** Reader thread: custom payloads go straight to Forge's channels (as on the netty thread); the rest is queued. */
    private void read() {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
            while (true) {
                String type = in.readUTF();
                if (type.equals("payload")) {
                    String channel = in.readUTF();
                    NetworkRegistry.INSTANCE.fireClientPacket(channel, Unpooled.wrappedBuffer(bytes(in)), this);
                } else if (type.equals("player")) {
                    ItemStack[] armor = { item(in), item(in), item(in), item(in) };
                    ItemStack held = item(in);
                    List<PotionEffect> effects = new ArrayList<>();
                    for (int n = in.readInt(); n > 0; n--) {
                        PotionEffect effect = new PotionEffect(in.readInt(), in.readInt(), in.readInt());
                        // Vanilla flags max duration only at exactly 32767; here any larger value
                        // counts too.
                        effect.setPotionDurationMax(effect.func_76459_b() >= 32767);
                        effects.add(effect);
                    }
                    updates.add(mc -> {
                        InventoryPlayer inventory = mc.field_71439_g.field_71071_by;
                        System.arraycopy(armor, 0, inventory.field_70460_b, 0, 4);
                        inventory.field_70462_a[inventory.field_70461_c] = held;
                        // The whole effect list is replaced; vanilla adds or removes one effect
                        // per packet.
                        mc.field_71439_g.clearEffects();
                        effects.forEach(mc.field_71439_g::addPotionEffect);
                    });
                } else if (type.equals("sidebar")) {
                    String name = in.readUTF(), title = in.readUTF();
                    Map<String, Integer> scores = new LinkedHashMap<>();
                    for (int n = in.readInt(); n > 0; n--) scores.put(in.readUTF(), in.readInt());
                    updates.add(mc -> {
                        Scoreboard board = mc.field_71441_e.func_96441_U();
                        ScoreObjective objective = board.addObjective(name, title);
                        board.setObjectiveInDisplaySlot(1, objective);
                        scores.forEach((entry, points) -> board.setScore(objective, entry, points));
                    });
                } else if (type.equals("spawn")) {
                    String name = in.readUTF();
                    UUID id = UUID.fromString(in.readUTF());
                    double x = in.readDouble(), y = in.readDouble(), z = in.readDouble();
                    float yaw = in.readFloat();
                    updates.add(mc -> {
                        EntityOtherPlayerMP player = new EntityOtherPlayerMP(mc.field_71441_e, name, id);
                        player.func_70107_b(x, y, z);
                        player.field_70177_z = yaw;
                        mc.field_71441_e.func_72838_d(player);
                    });
                } else if (type.equals("ping")) {
                    UUID id = UUID.fromString(in.readUTF());
                    int ms = in.readInt();
                    updates.add(mc -> { NetHandlerPlayClient handler = mc.func_147114_u(); if (handler != null) handler.addPlayerInfo(id, ms); });
                } else throw new IOException("Unknown frame " + type);
            }
        } catch (IOException closed) {
        } finally { closeChannel(); }
    }

    public static byte[] bytes(DataInputStream in) throws IOException {
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return data;
    }

    /** Item fields: registry name ("" for none), damage, custom name ("" for none), unbreakable. */
    private static ItemStack item(DataInputStream in) throws IOException {
        Item item = Item.func_111206_d(in.readUTF());
        int damage = in.readInt();
        String name = in.readUTF();
        boolean unbreakable = in.readBoolean();
        if (item == null) return null;
        ItemStack stack = new ItemStack(item, 1, damage);
        if (unbreakable) { NBTTagCompound tag = new NBTTagCompound(); tag.setBoolean("Unbreakable", true); stack.func_77982_d(tag); }
        if (!name.isEmpty()) stack.func_151001_c(name);
        return stack;
    }
}
