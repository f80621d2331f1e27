// Stand-in for Minecraft 1.8.9's IntegratedServer (not Minecraft's code): the singleplayer server, here only its world folder.
package net.minecraft.server.integrated;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(String folderName) { super(folderName); }
}
