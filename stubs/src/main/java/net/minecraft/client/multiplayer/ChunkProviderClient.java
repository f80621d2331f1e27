// Stand-in for Minecraft 1.8.9's ChunkProviderClient (not Minecraft's code): generates seeded terrain chunks on demand and caches the recent ones.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

public class ChunkProviderClient implements IChunkProvider {
    public static final int SEA_LEVEL = 62;
    private final long seed;
    private final Map<Long, Chunk> cache = new LinkedHashMap<Long, Chunk>(64, .75F, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<Long, Chunk> eldest) { return size() > 400; }
    };

    public ChunkProviderClient(long seed) { this.seed = seed; }

    /**
     * Minecraft's client chunk provider holds only chunks the server sent and returns an empty
     * chunk for any other; this stub instead generates terrain from the seed and keeps the 400
     * most recently used chunks.
     */
    @Override public Chunk func_73154_d(int chunkX, int chunkZ) {
        long key = (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL;
        Chunk chunk = cache.get(key);
        if (chunk == null) cache.put(key, chunk = generate(chunkX, chunkZ));
        return chunk;
    }

    /** Stone below, grass on top, sand at and below the shore, water up to sea level. */
    private Chunk generate(int chunkX, int chunkZ) {
        Chunk chunk = new Chunk();
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            int ground = ground(chunkX * 16 + x, chunkZ * 16 + z);
            for (int y = 0; y <= Math.max(ground, SEA_LEVEL); y++)
                chunk.setBlock(x, y, z, y < ground ? Block.stone : y > ground ? Block.water : ground <= SEA_LEVEL + 1 ? Block.sand : Block.grass);
        }
        return chunk;
    }

    private int ground(int x, int z) { return 64 + (int) Math.floor(12 * noise(x / 48.0, z / 48.0) + 3 * noise(x / 12.0, z / 12.0)); }

    /** Smoothed value noise in -1..1 over a seeded lattice. */
    private double noise(double x, double z) {
        int x0 = (int) Math.floor(x), z0 = (int) Math.floor(z);
        double fx = x - x0, fz = z - z0;
        fx = fx * fx * (3 - 2 * fx); fz = fz * fz * (3 - 2 * fz);
        double a = lattice(x0, z0) + (lattice(x0 + 1, z0) - lattice(x0, z0)) * fx, b = lattice(x0, z0 + 1) + (lattice(x0 + 1, z0 + 1) - lattice(x0, z0 + 1)) * fx;
        return a + (b - a) * fz;
    }

    private double lattice(int x, int z) {
        long h = seed ^ x * 0x9E3779B97F4A7C15L ^ z * 0xC2B2AE3D27D4EB4FL;
        h = (h ^ h >>> 33) * 0xFF51AFD7ED558CCDL; h ^= h >>> 29;
        return (h & 0xFFFF) / 32767.5 - 1;
    }
}
