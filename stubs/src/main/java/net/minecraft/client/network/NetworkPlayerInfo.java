// Stand-in for Minecraft 1.8.9's NetworkPlayerInfo (not Minecraft's code): a tab-list entry's ping.
package net.minecraft.client.network;

public class NetworkPlayerInfo {
    private final int responseTime;

    public NetworkPlayerInfo(int responseTime) { this.responseTime = responseTime; }
    public int func_178853_c() { return responseTime; }
}
