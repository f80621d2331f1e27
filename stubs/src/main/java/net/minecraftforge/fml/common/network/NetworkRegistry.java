// Stand-in for FML's NetworkRegistry (not Forge's code): plugin channels by name; the network thread hands it server payloads.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.ByteBuf;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<String, FMLEventChannel> channels = new ConcurrentHashMap<>();

    public FMLEventChannel newEventDrivenChannel(String name) {
        FMLEventChannel channel = new FMLEventChannel();
        // A name already taken is replaced silently here; Forge throws for a channel already
        // registered.
        channels.put(name, channel);
        return channel;
    }

    /** Posts a server payload to the channel's handlers (called on the network thread, as in FML). */
    public void fireClientPacket(String channel, ByteBuf payload, NetworkManager manager) {
        FMLEventChannel target = channels.get(channel);
        if (target != null) target.bus.post(new FMLNetworkEvent.ClientCustomPacketEvent(manager, new FMLProxyPacket(new PacketBuffer(payload), channel)));
    }
}
