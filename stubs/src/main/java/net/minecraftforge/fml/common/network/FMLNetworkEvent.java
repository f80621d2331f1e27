// Stand-in for FML's FMLNetworkEvent (not Forge's code): network events; ClientCustomPacketEvent carries one server payload.
package net.minecraftforge.fml.common.network;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.INetHandlerPlayClient;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

/** T is the side's net handler type, as in FML. */
public class FMLNetworkEvent<T> extends Event {
    /**
     * Forge's event also holds the net handler; this stub keeps only the manager.
     */
    public final NetworkManager manager;

    FMLNetworkEvent(NetworkManager manager) { this.manager = manager; }

    public static class CustomPacketEvent<S> extends FMLNetworkEvent<S> {
        public final FMLProxyPacket packet;

        CustomPacketEvent(NetworkManager manager, FMLProxyPacket packet) {
            super(manager);
            this.packet = packet;
        }
    }

    public static class ClientCustomPacketEvent extends CustomPacketEvent<INetHandlerPlayClient> {
        public ClientCustomPacketEvent(NetworkManager manager, FMLProxyPacket packet) { super(manager, packet); }
    }
}
