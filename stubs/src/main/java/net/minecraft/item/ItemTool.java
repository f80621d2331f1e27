// Stand-in for Minecraft 1.8.9's ItemTool (not Minecraft's code): a damageable tool.
package net.minecraft.item;

public class ItemTool extends Item {
    public ItemTool(String name, int maxDamage) { super(name, maxDamage); }
}
