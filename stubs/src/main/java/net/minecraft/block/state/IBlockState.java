// Stand-in for Minecraft 1.8.9's IBlockState (not Minecraft's code): a block state; each stand-in block has one.
package net.minecraft.block.state;

import net.minecraft.block.Block;

public interface IBlockState {
    Block func_177230_c();
}
