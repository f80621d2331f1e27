// Stand-in for Minecraft 1.8.9's EntityPlayerSP (not Minecraft's code): the local player; sounds are recorded (no audio device here).
package net.minecraft.client.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.world.World;

public class EntityPlayerSP extends AbstractClientPlayer {
    public NetHandlerPlayClient field_71174_a;
    public final List<String> playedSounds = new ArrayList<>();

    public EntityPlayerSP(World world, NetHandlerPlayClient sendQueue, String name, UUID id) { super(world, name, id); field_71174_a = sendQueue; }
    /**
     * Records the name only; Minecraft actually plays the sound.
     */
    @Override public void func_85030_a(String name, float volume, float pitch) { playedSounds.add(name); }
}
