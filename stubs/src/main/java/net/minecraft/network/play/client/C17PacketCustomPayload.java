// Stand-in for Minecraft 1.8.9's C17PacketCustomPayload (not Minecraft's code): a plugin-channel payload sent to the server.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.INetHandlerPlayServer;

public class C17PacketCustomPayload implements Packet<INetHandlerPlayServer> {
    private final String channel;
    private final PacketBuffer data;

    public C17PacketCustomPayload(String channel, PacketBuffer data) {
        if (data.writerIndex() > 32767) throw new IllegalArgumentException("Payload may not be larger than 32767 bytes");
        this.channel = channel; this.data = data;
    }
    public String getChannelName() { return channel; }
    public PacketBuffer getBufferData() { return data; }
}
