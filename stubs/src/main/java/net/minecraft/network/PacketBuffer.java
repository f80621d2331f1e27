// Stand-in for Minecraft 1.8.9's PacketBuffer (not Minecraft's code): a ByteBuf that forwards every call to the buffer it wraps.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.SwappedByteBuf;
import java.nio.ByteOrder;

public class PacketBuffer extends SwappedByteBuf {
    private final ByteBuf buffer;

    /** Swapping an opposite-order view forwards every call, indices included, in the wrapped buffer's own byte order. */
    public PacketBuffer(ByteBuf buffer) {
        super(buffer.order(buffer.order() == ByteOrder.BIG_ENDIAN ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN));
        this.buffer = buffer;
    }
    public ByteBuf getBuffer() { return buffer; }
}
