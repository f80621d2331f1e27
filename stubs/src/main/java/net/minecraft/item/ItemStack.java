// Stand-in for Minecraft 1.8.9's ItemStack (not Minecraft's code): an item with count, damage and optional NBT.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;

public final class ItemStack {
    public int stackSize;
    private final Item item;
    private final int damage;
    private NBTTagCompound tag;

    /**
     * Keeps negative damage; vanilla's constructor raises it to zero.
     */
    public ItemStack(Item item, int count, int damage) { this.item = item; stackSize = count; this.damage = damage; }
    public Item func_77973_b() { return item; }
    public int func_77952_i() { return damage; }
    public int func_77958_k() { return item.getMaxDamage(); }
    public boolean func_77942_o() { return tag != null; }
    public NBTTagCompound func_77978_p() { return tag; }
    public void func_77982_d(NBTTagCompound tag) { this.tag = tag; }

    /** The custom name from the display.Name tag, else the translated item name. */
    public String func_82833_r() {
        if (tag != null && tag.getCompoundTag("display").hasKey("Name")) return tag.getCompoundTag("display").getString("Name");
        return StatCollector.func_74838_a(item.func_77658_a() + ".name");
    }
    public ItemStack func_151001_c(String name) {
        if (tag == null) tag = new NBTTagCompound();
        if (!tag.hasKey("display")) tag.setTag("display", new NBTTagCompound());
        tag.getCompoundTag("display").setString("Name", name);
        return this;
    }
    @Override public String toString() { return stackSize + "x" + item.func_77658_a() + "@" + damage; }
}
