// Stand-in for Minecraft 1.8.9's NetHandlerPlayClient (not Minecraft's code): the client's play connection and the tab list the server sent.
package net.minecraft.client.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayClient;

public class NetHandlerPlayClient implements INetHandlerPlayClient {
    private final NetworkManager netManager;
    private final Map<UUID, NetworkPlayerInfo> playerInfo = new HashMap<>();

    public NetHandlerPlayClient(Minecraft mc, NetworkManager manager) { netManager = manager; }
    public void func_147297_a(Packet<?> packet) { netManager.sendPacket(packet); }
    public NetworkManager func_147298_b() { return netManager; }
    public NetworkPlayerInfo func_175102_a(UUID id) { return playerInfo.get(id); }
    /**
     * Not in Minecraft, whose tab-list entries come only from server player-list packets; here
     * callers add them directly.
     */
    public void addPlayerInfo(UUID id, int responseTime) { playerInfo.put(id, new NetworkPlayerInfo(responseTime)); }
}
