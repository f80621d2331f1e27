// Stand-in for Minecraft 1.8.9's ItemFishingRod (not Minecraft's code): a damageable fishing rod.
package net.minecraft.item;

public class ItemFishingRod extends Item {
    public ItemFishingRod(String name, int maxDamage) { super(name, maxDamage); }
}
