// Stand-in for Minecraft 1.8.9's INetHandlerPlayClient (not Minecraft's code): marker for the client's play handler.
package net.minecraft.network.play;

import net.minecraft.network.INetHandler;

public interface INetHandlerPlayClient extends INetHandler {
}
