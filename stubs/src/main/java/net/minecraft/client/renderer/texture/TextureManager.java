// Stand-in for Minecraft 1.8.9's TextureManager (not Minecraft's code): loads assets/<domain>/<path> images once and binds them.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, ITextureObject> textures = new HashMap<ResourceLocation, ITextureObject>();
    private DynamicTexture missing;

    public void func_110577_a(ResourceLocation location) {
        ITextureObject texture = textures.get(location);
        if (texture == null) textures.put(location, texture = load(location));
        GlStateManager.func_179144_i(texture.func_110552_b());
    }

    /**
     * Minecraft loads through the resource manager, so resource packs apply; this stub reads
     * assets/ straight from the context classpath and has no reload.
     */
    private ITextureObject load(ResourceLocation location) {
        String name = "assets/" + location.getResourceDomain() + "/" + location.getResourcePath();
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name)) {
            BufferedImage image = in == null ? null : ImageIO.read(in);
            if (image != null) {
                int w = image.getWidth(), h = image.getHeight();
                DynamicTexture texture = new DynamicTexture(w, h);
                image.getRGB(0, 0, w, h, texture.func_110565_c(), 0, w);
                texture.func_110564_a();
                return texture;
            }
        } catch (IOException e) {
            // falls through to the missing texture
        }
        System.err.println("Failed to load texture: " + location);
        if (missing == null) {
            // 16x16 magenta and black quarters
            missing = new DynamicTexture(16, 16);
            int[] pixels = missing.func_110565_c();
            for (int i = 0; i < 256; i++) pixels[i] = (i % 16 < 8) == (i < 128) ? 0xFFF800F8 : 0xFF000000;
            missing.func_110564_a();
        }
        return missing;
    }
}
