// Stand-in for Minecraft 1.8.9's IResourceManager (not Minecraft's code): the resource manager type passed to reload listeners.
package net.minecraft.client.resources;

public interface IResourceManager {
}
