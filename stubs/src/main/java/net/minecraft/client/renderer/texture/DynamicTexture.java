// Stand-in for Minecraft 1.8.9's DynamicTexture (not Minecraft's code): a texture backed by an int[] of ARGB pixels.
package net.minecraft.client.renderer.texture;

public class DynamicTexture extends AbstractTexture {
    private final int[] data;
    private final int width, height;

    /**
     * The GL texture is made lazily, not in the constructor as in Minecraft.
     */
    public DynamicTexture(int width, int height) {
        this.width = width;
        this.height = height;
        data = new int[width * height];
    }

    public void func_110564_a() { upload(func_110552_b(), data, width, height); }

    public int[] func_110565_c() { return data; }
}
