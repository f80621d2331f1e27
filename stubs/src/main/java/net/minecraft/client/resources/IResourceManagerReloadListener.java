// Stand-in for Minecraft 1.8.9's IResourceManagerReloadListener (not Minecraft's code): told when resources reload.
package net.minecraft.client.resources;

public interface IResourceManagerReloadListener {
    void func_110549_a(IResourceManager resourceManager);
}
