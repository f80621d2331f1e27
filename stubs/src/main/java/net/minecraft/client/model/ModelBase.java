// Stand-in for Minecraft 1.8.9's ModelBase (not Minecraft's code): the texture size its parts map UVs into.
package net.minecraft.client.model;

public class ModelBase {
    public int textureWidth = 64, textureHeight = 32;
}
