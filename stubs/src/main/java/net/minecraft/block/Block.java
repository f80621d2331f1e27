// Stand-in for Minecraft 1.8.9's Block (not Minecraft's code): a block type with its map colour and one state.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.state.IBlockState;

public class Block {
    public static final Block air = new Block(MapColor.field_151660_b), stone = new Block(MapColor.stoneColor), grass = new Block(MapColor.grassColor),
        sand = new Block(MapColor.sandColor), water = new Block(MapColor.waterColor);
    public final IBlockState defaultState = () -> this;
    private final MapColor mapColor;

    public Block(MapColor mapColor) { this.mapColor = mapColor; }
    public MapColor func_180659_g(IBlockState state) { return mapColor; }
}
