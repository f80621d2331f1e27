// Stand-in for Minecraft 1.8.9's ItemMapBase (not Minecraft's code): base of map items.
package net.minecraft.item;

public class ItemMapBase extends Item {
    public ItemMapBase(String name) { super(name, 0); }
}
