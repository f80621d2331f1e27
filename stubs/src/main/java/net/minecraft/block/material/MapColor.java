// Stand-in for Minecraft 1.8.9's MapColor (not Minecraft's code): the colour a block shows on maps.
package net.minecraft.block.material;

public class MapColor {
    public static final MapColor field_151660_b = new MapColor(0), grassColor = new MapColor(0x7FB238), sandColor = new MapColor(0xF7E9A3),
        waterColor = new MapColor(0x4040FF), stoneColor = new MapColor(0x707070);
    public final int field_76291_p;

    public MapColor(int color) { field_76291_p = color; }
}
