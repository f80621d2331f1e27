// Stand-in for Minecraft 1.8.9's INetHandler (not Minecraft's code): marker for the handlers packets are meant for.
package net.minecraft.network;

public interface INetHandler {
}
