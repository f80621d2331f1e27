// Stand-in for Minecraft 1.8.9's FontRenderer (not Minecraft's code): 6-px monospaced text from a glyph sheet java.awt renders once; records every drawn string.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.AbstractTexture;

import org.lwjgl.opengl.GL11;

/**
 * Draws Latin-1 text from a glyph sheet built once with java.awt, every glyph 6 px wide, unlike
 * Minecraft, which takes per-character widths from its ascii.png font texture; the drawn list has
 * no counterpart in Minecraft.
 */
public class FontRenderer {
    /** Every string passed to a draw call since the list was last cleared. */
    public final List<String> drawn = new ArrayList<String>();
    private static final int[] COLORS = new int[16];
    private int texture = -1;

    static {
        for (int i = 0; i < 16; i++) {
            int bright = (i >> 3 & 1) * 85;
            int r = (i >> 2 & 1) * 170 + bright + (i == 6 ? 85 : 0), g = (i >> 1 & 1) * 170 + bright, b = (i & 1) * 170 + bright;
            COLORS[i] = r << 16 | g << 8 | b;
        }
    }

    public int func_78256_a(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') i++;
            else width += 6;
        }
        return width;
    }

    public String func_78269_a(String text, int width) {
        int used = 0, i = 0;
        for (; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') i++;
            else if ((used += 6) > width) break;
        }
        return text.substring(0, Math.min(i, text.length()));
    }

    public int func_78276_b(String text, int x, int y, int color) { return func_175065_a(text, x, y, color, false); }

    public int func_175063_a(String text, float x, float y, int color) { return func_175065_a(text, x, y, color, true); }

    public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
        drawn.add(text);
        if (text == null) return 0;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        bindGlyphs();
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_CURRENT_BIT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glBegin(GL11.GL_QUADS);
        if (dropShadow) render(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000, true);
        float end = render(text, x, y, color, false);
        GL11.glEnd();
        GL11.glPopAttrib();
        return (int) (dropShadow ? end + 1 : end);
    }

    private float render(String text, float x, float y, int color, boolean shadow) {
        glColor(color);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                if (++i >= text.length()) break;
                char code = Character.toLowerCase(text.charAt(i));
                int index = "0123456789abcdef".indexOf(code);
                if (index >= 0) glColor((shadow ? (COLORS[index] & 0xFCFCFC) >> 2 : COLORS[index]) | color & 0xFF000000);
                else if (code == 'r') glColor(color);
                continue;
            }
            // Characters above 255 are drawn as a question mark, where Minecraft draws them from
            // its unicode glyph pages.
            int glyph = c < 256 ? c : '?';
            float u = glyph % 16 / 16F, v = glyph / 16 / 16F, du = 12 / 256F, dv = 1 / 16F;
            GL11.glTexCoord2f(u, v);
            GL11.glVertex2f(x, y);
            GL11.glTexCoord2f(u, v + dv);
            GL11.glVertex2f(x, y + 8);
            GL11.glTexCoord2f(u + du, v + dv);
            GL11.glVertex2f(x + 6, y + 8);
            GL11.glTexCoord2f(u + du, v);
            GL11.glVertex2f(x + 6, y);
            x += 6;
        }
        return x;
    }

    private static void glColor(int argb) {
        GL11.glColor4f((argb >> 16 & 255) / 255F, (argb >> 8 & 255) / 255F, (argb & 255) / 255F, (argb >>> 24) / 255F);
    }

    /** Latin-1 glyphs drawn white into 16x16-pixel cells of a 256x256 sheet (each glyph uses 12x16). */
    private void bindGlyphs() {
        if (texture == -1) {
            BufferedImage sheet = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = sheet.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 15));
            g.setColor(Color.WHITE);
            for (int c = 33; c < 256; c++) {
                g.drawString(String.valueOf((char) c), c % 16 * 16 + (12 - g.getFontMetrics().charWidth(c)) / 2, c / 16 * 16 + 12);
            }
            g.dispose();
            texture = GL11.glGenTextures();
            AbstractTexture.upload(texture, sheet.getRGB(0, 0, 256, 256, null, 0, 256), 256, 256);
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
    }
}
