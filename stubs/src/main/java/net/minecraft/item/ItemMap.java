// Stand-in for Minecraft 1.8.9's ItemMap (not Minecraft's code): the filled map item.
package net.minecraft.item;

public class ItemMap extends ItemMapBase {
    public ItemMap(String name) { super(name); }
}
