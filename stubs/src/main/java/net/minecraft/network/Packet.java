// Stand-in for Minecraft 1.8.9's Packet (not Minecraft's code): a packet for handlers of type T.
package net.minecraft.network;

/**
 * Minecraft's Packet declares read, write and process methods; this stub declares none.
 */
public interface Packet<T extends INetHandler> {
}
