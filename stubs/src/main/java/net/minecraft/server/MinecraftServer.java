// Stand-in for Minecraft 1.8.9's MinecraftServer (not Minecraft's code): a server knows its world's save folder.
package net.minecraft.server;

public abstract class MinecraftServer {
    private final String folderName;

    protected MinecraftServer(String folderName) { this.folderName = folderName; }
    public String func_71270_I() { return folderName; }
}
