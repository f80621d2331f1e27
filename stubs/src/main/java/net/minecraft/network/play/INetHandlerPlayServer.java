// Stand-in for Minecraft 1.8.9's INetHandlerPlayServer (not Minecraft's code): marker for server-bound play packets.
package net.minecraft.network.play;

import net.minecraft.network.INetHandler;

public interface INetHandlerPlayServer extends INetHandler {
}
