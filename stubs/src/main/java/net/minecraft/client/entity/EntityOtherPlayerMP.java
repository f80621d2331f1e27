// Stand-in for Minecraft 1.8.9's EntityOtherPlayerMP (not Minecraft's code): another player the server reported.
package net.minecraft.client.entity;

import java.util.UUID;
import net.minecraft.world.World;

public class EntityOtherPlayerMP extends AbstractClientPlayer {
    public EntityOtherPlayerMP(World world, String name, UUID id) { super(world, name, id); }
}
