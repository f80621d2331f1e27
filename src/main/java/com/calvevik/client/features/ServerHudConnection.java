/*
 * Keeps a server HUD feed tied to the current connection. tick clears the shared state when the
 * connection object changes and, whenever the handshake is due, registers CHANNEL and sends a
 * hello. packet copies each incoming payload and queues it to be applied to state, but only if
 * that same connection is still current.
 */
package com.calvevik.client.features;

import com.calvevik.client.model.HudHandshake;
import com.calvevik.client.model.ServerHudState;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.client.C17PacketCustomPayload;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public final class ServerHudConnection {
    public static final String CHANNEL = "SCORCH|HUD";
    public final ServerHudState state = new ServerHudState();
    private final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Compared by identity with the current connection on each tick to detect a change.
     */
    private Object connection;
    private final HudHandshake handshake = new HudHandshake();

    public ServerHudConnection() {NetworkRegistry.INSTANCE.newEventDrivenChannel(CHANNEL).register(this);}

    public void tick() {
        Object current = mc.func_147114_u();
        if (current != connection) {connection = current; state.clear(); handshake.reset();}
        // Nothing is sent without a connection, player and world, or while func_71356_B() is true;
        // due is given the current time and state's availability at that moment.
        if (current == null || mc.func_71356_B() || mc.field_71439_g == null || mc.field_71441_e == null
                || !handshake.due(System.nanoTime(), state.available(System.nanoTime()))) return;
        // REGISTER carries the channel name, followed by an ASCII hello on the channel itself.
        mc.func_147114_u().func_147297_a(new C17PacketCustomPayload("REGISTER", new PacketBuffer(
                Unpooled.wrappedBuffer(CHANNEL.getBytes(StandardCharsets.UTF_8)))));
        mc.func_147114_u().func_147297_a(new C17PacketCustomPayload(CHANNEL, new PacketBuffer(
                Unpooled.wrappedBuffer("HELLO1".getBytes(StandardCharsets.US_ASCII)))));
    }

    public String unavailableTitle() {return mc.func_71356_B() ? "Multiplayer feature" : "No server HUD feed";}
    public String unavailableHelp() {return mc.func_71356_B() ? "Join CalveVik for live data" : "Server needs Scorch HUD bridge";}

    @SubscribeEvent
    public void packet(FMLNetworkEvent.ClientCustomPacketEvent event) {
        int length = event.packet.payload().readableBytes();
        // Empty or oversized payloads over MAX_BYTES are dropped before any copy is made.
        if (length == 0 || length > ServerHudState.MAX_BYTES) return;
        // Copies from readerIndex without moving it, so the queued Runnable works on its own array
        // and not on the event's buffer.
        byte[] data = new byte[length]; event.packet.payload().getBytes(event.packet.payload().readerIndex(), data);
        mc.func_152344_a(new Runnable() {public void run() {
            // A payload whose network manager no longer matches the current connection, or that
            // arrives with no world, is dropped, so data from a previous connection never reaches
            // state.
            if (mc.func_147114_u() != null && mc.func_147114_u().func_147298_b() == event.manager
                    && mc.field_71441_e != null) state.accept(data, System.nanoTime());
        }});
    }
}
