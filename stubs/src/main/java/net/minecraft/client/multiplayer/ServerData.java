// Stand-in for Minecraft 1.8.9's ServerData (not Minecraft's code): a server list entry (name and address).
package net.minecraft.client.multiplayer;

public class ServerData {
    public String serverName, field_78845_b;

    public ServerData(String name, String ip) { serverName = name; field_78845_b = ip; }
}
