// Stand-in for Minecraft 1.8.9's ItemHoe (not Minecraft's code): a damageable hoe.
package net.minecraft.item;

public class ItemHoe extends Item {
    public ItemHoe(String name, int maxDamage) { super(name, maxDamage); }
}
