// Stand-in for Minecraft 1.8.9's ITextureObject (not Minecraft's code): something with a GL texture name.
package net.minecraft.client.renderer.texture;

public interface ITextureObject {
    int func_110552_b();
}
