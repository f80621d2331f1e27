// Stand-in for Minecraft 1.8.9's Entity (not Minecraft's code): position, rotation, world, fire ticks and identity.
package net.minecraft.entity;

import java.util.UUID;
import net.minecraft.world.World;

public abstract class Entity {
    public double field_70165_t, field_70163_u, field_70161_v;
    public float field_70177_z, field_70125_A;
    public World field_70170_p;
    public boolean field_70128_L;
    public int field_71093_bK, field_70151_c;
    protected UUID uniqueID = UUID.randomUUID();

    protected Entity(World world) { field_70170_p = world; }
    public void func_70107_b(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }
    public boolean func_70027_ad() { return field_70151_c > 0; }
    public boolean func_82150_aj() { return false; }
    /**
     * Empty, where vanilla plays the sound through the world.
     */
    public void func_85030_a(String name, float volume, float pitch) {}
    public UUID func_110124_au() { return uniqueID; }
    public abstract String func_70005_c_();

    /** One tick of entity state (called by World.tick). */
    public void onUpdate() { if (field_70151_c > 0) field_70151_c--; }
}
