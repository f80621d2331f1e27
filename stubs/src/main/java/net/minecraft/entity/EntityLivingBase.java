// Stand-in for Minecraft 1.8.9's EntityLivingBase (not Minecraft's code): health and active potion effects.
package net.minecraft.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private final Map<Integer, PotionEffect> effects = new LinkedHashMap<>();
    private float health = 20;

    protected EntityLivingBase(World world) { super(world); }
    public float func_110143_aJ() { return health; }
    /**
     * Upper bound fixed at 20; vanilla clamps to the max health attribute.
     */
    public void func_70606_j(float health) { this.health = Math.max(0, Math.min(20, health)); }
    public Collection<PotionEffect> func_70651_bq() { return effects.values(); }
    /**
     * Replaces a same-id effect; vanilla combines them.
     */
    public void addPotionEffect(PotionEffect effect) { effects.put(effect.func_76456_a(), effect); }
    public void clearEffects() { effects.clear(); }
    /** Invisible while the invisibility effect (id 14) is active. */
    @Override public boolean func_82150_aj() { return effects.containsKey(14); }
    public abstract ItemStack func_70694_bm();

    @Override public void onUpdate() { super.onUpdate(); effects.values().removeIf(effect -> !effect.tick()); }
}
