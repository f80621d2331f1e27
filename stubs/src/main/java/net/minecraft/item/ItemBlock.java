// Stand-in for Minecraft 1.8.9's ItemBlock (not Minecraft's code): the item form of a block ("tile." names).
package net.minecraft.item;

public class ItemBlock extends Item {
    public ItemBlock(String name) { super(name, 0); }
}
