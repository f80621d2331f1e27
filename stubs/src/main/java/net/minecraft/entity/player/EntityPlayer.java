// Stand-in for Minecraft 1.8.9's EntityPlayer (not Minecraft's code): a named player with an inventory.
package net.minecraft.entity.player;

import java.util.UUID;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer field_71071_by = new InventoryPlayer();
    private final String name;

    protected EntityPlayer(World world, String name, UUID id) { super(world); this.name = name; uniqueID = id; }
    @Override public String func_70005_c_() { return name; }
    /** Every skin layer is shown (the vanilla default options). */
    public boolean func_175148_a(EnumPlayerModelParts part) { return true; }
    @Override public ItemStack func_70694_bm() { return field_71071_by.getCurrentItem(); }
    public abstract boolean func_175149_v();
}
