// Stand-in for Minecraft 1.8.9's Item (not Minecraft's code): item types by registry name with their vanilla durability.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<String, Item> REGISTRY = new HashMap<>();
    private final String name;
    private final int maxDamage;

    public Item(String name, int maxDamage) { this.name = name; this.maxDamage = maxDamage; REGISTRY.put(name, this); }
    /**
     * Built from the registry name; vanilla keys differ, such as item.swordDiamond for
     * diamond_sword.
     */
    public String func_77658_a() { return (this instanceof ItemBlock ? "tile." : "item.") + name; }
    public int getMaxDamage() { return maxDamage; }
    /** Looks an item up by "name" or "minecraft:name"; null when unknown. */
    public static Item func_111206_d(String id) { return REGISTRY.get(id.startsWith("minecraft:") ? id.substring(10) : id); }

    static {
        // Only these items exist here, so lookups of others give null.
        String[] tiers = { "leather", "chainmail", "iron", "golden", "diamond" }, slots = { "helmet", "chestplate", "leggings", "boots" };
        int[] factor = { 5, 15, 15, 7, 33 }, base = { 11, 16, 15, 13 }, swords = { 59, 131, 250, 32, 1561 };
        for (int t = 0; t < 5; t++) {
            for (int s = 0; s < 4; s++) new ItemArmor(tiers[t] + "_" + slots[s], s, base[s] * factor[t]);
            new ItemSword((t == 0 ? "wooden" : t == 1 ? "stone" : tiers[t]) + "_sword", swords[t]);
        }
        new ItemTool("diamond_pickaxe", 1561); new ItemHoe("diamond_hoe", 1561); new ItemBow("bow", 384); new ItemFishingRod("fishing_rod", 64);
        new ItemMap("filled_map"); new Item("apple", 0);
        for (String block : new String[] { "stone", "grass", "sand", "chest" }) new ItemBlock(block);
    }
}
