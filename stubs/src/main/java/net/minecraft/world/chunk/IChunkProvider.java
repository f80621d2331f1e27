// Stand-in for Minecraft 1.8.9's IChunkProvider (not Minecraft's code): hands out chunks by chunk coordinates.
package net.minecraft.world.chunk;

public interface IChunkProvider {
    Chunk func_73154_d(int chunkX, int chunkZ);
}
