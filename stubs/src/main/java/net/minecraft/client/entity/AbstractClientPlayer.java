// Stand-in for Minecraft 1.8.9's AbstractClientPlayer (not Minecraft's code): a client-side player with the default skin.
package net.minecraft.client.entity;

import java.util.UUID;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public abstract class AbstractClientPlayer extends EntityPlayer {
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/steve.png");

    protected AbstractClientPlayer(World world, String name, UUID id) { super(world, name, id); }
    /**
     * Always Steve, where Minecraft fetches each player's skin.
     */
    public ResourceLocation func_110306_p() { return STEVE; }
    public String func_175154_l() { return "default"; }
    @Override public boolean func_175149_v() { return false; }
}
