// Stand-in for Minecraft 1.8.9's ItemSword (not Minecraft's code): a damageable sword.
package net.minecraft.item;

public class ItemSword extends Item {
    public ItemSword(String name, int maxDamage) { super(name, maxDamage); }
}
