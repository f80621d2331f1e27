// Stand-in for Minecraft 1.8.9's ItemArmor (not Minecraft's code): armour with its slot (0 helmet .. 3 boots).
package net.minecraft.item;

public class ItemArmor extends Item {
    public final int armorType;

    public ItemArmor(String name, int armorType, int maxDamage) { super(name, maxDamage); this.armorType = armorType; }
}
