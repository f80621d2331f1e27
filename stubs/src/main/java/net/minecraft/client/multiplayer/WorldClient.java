// Stand-in for Minecraft 1.8.9's WorldClient (not Minecraft's code): the client world over generated terrain.
package net.minecraft.client.multiplayer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class WorldClient extends World {
    public WorldClient(long seed) { super(new ChunkProviderClient(seed)); }

    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        if (entity instanceof EntityPlayer && !field_73010_i.contains(entity)) field_73010_i.add((EntityPlayer) entity);
        return true;
    }
}
