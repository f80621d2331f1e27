// Stand-in for Minecraft 1.8.9's World (not Minecraft's code): players, chunks, scoreboard and the tick count.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.world.chunk.IChunkProvider;

public abstract class World {
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    private final IChunkProvider chunkProvider;
    private final Scoreboard scoreboard = new Scoreboard();
    private long totalTime;

    protected World(IChunkProvider chunkProvider) { this.chunkProvider = chunkProvider; }
    public IChunkProvider func_72863_F() { return chunkProvider; }
    public long func_82737_E() { return totalTime; }
    public Scoreboard func_96441_U() { return scoreboard; }
    public int getTopY(int x, int z) { return chunkProvider.func_73154_d(x >> 4, z >> 4).func_76611_b(x & 15, z & 15); }

    /** One game tick: the clock advances and every player updates (fire and potion timers). */
    public void tick() {
        totalTime++;
        for (EntityPlayer player : field_73010_i) player.onUpdate();
    }
}
