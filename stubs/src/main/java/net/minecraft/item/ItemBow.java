// Stand-in for Minecraft 1.8.9's ItemBow (not Minecraft's code): a damageable bow.
package net.minecraft.item;

public class ItemBow extends Item {
    public ItemBow(String name, int maxDamage) { super(name, maxDamage); }
}
