// Stand-in for Minecraft 1.8.9's Chunk (not Minecraft's code): 16x256x16 blocks with a height map.
package net.minecraft.world.chunk;

import java.util.Arrays;
import java.util.List;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;

public class Chunk {
    /**
     * Stores only these five blocks; real chunks take any block.
     */
    private static final List<Block> IDS = Arrays.asList(Block.air, Block.stone, Block.grass, Block.sand, Block.water);
    private final byte[] blocks = new byte[16 * 256 * 16];
    private final int[] heightMap = new int[256];

    public void setBlock(int x, int y, int z, Block block) {
        blocks[y << 8 | z << 4 | x] = (byte) IDS.indexOf(block);
        if (block != Block.air && y >= heightMap[z << 4 | x]) heightMap[z << 4 | x] = y + 1;
    }
    /** y of the first air block above the column's top block. */
    public int func_76611_b(int x, int z) { return heightMap[z << 4 | x]; }
    public boolean func_76621_g() { return false; }
    public IBlockState func_177435_g(BlockPos pos) {
        int y = pos.getY();
        return (y < 0 || y > 255 ? Block.air : IDS.get(blocks[y << 8 | (pos.getZ() & 15) << 4 | pos.getX() & 15])).defaultState;
    }
}
