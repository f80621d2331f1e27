// Stand-in for Forge's SplashProgress (not Forge's code): the mod-loading progress screen, drawn plainly on the main thread.
package net.minecraftforge.fml.client;

import net.minecraft.client.gui.FontRenderer;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class SplashProgress {
    /**
     * These colours are fixed here, while Forge's SplashProgress reads them from its
     * splash.properties config file.
     */
    static int fontColor = 0x000000, barBorderColor = 0xC0C0C0, barColor = 0xCB3D35, barBackgroundColor = 0xFFFFFF;
    public static int frames;
    static String label = "";
    static int done, total = 1;
    static SplashFontRenderer font;

    // javac numbers the anonymous classes in source order: $1 projection, $2 present, $3 the frame (Forge's render body).
    /** A 640x480 logical screen centred in the window, as Forge's splash uses. */
    static final Runnable setGL = new Runnable() {
        public void run() {
            int w = Display.getWidth(), h = Display.getHeight();
            GL11.glViewport(0, 0, w, h);
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            GL11.glOrtho(320 - w / 2, 320 + w / 2, 240 + h / 2, 240 - h / 2, -1, 1);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();
        }
    };
    private static final Runnable present = new Runnable() {
        public void run() {
            Display.update();
            frames++;
        }
    };
    private static final Runnable render = new Runnable() {
        public void run() {
            setGL.run();
            GL11.glClearColor(1, 1, 1, 1);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glColor3f(1, 1, 1);
            GL11.glVertex2f(-1000, -1000);
            GL11.glVertex2f(-1000, 1000);
            GL11.glColor3f(0.9f, 0.9f, 0.9f);
            GL11.glVertex2f(1000, 1000);
            GL11.glVertex2f(1000, -1000);
            GL11.glEnd();
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            drawBar();
        }

        private void drawBar() {
            rect(119, 349, 402, 22, barBorderColor);
            rect(120, 350, 400, 20, barBackgroundColor);
            rect(120, 350, 400 * done / total, 20, barColor);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            font.func_78276_b(label, 120, 338, 0);
            String count = done + "/" + total;
            font.func_78276_b(count, 520 - font.func_78256_a(count), 338, fontColor);
        }

        private void rect(int x, int y, int w, int h, int rgb) {
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glColor3ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb);
            GL11.glRecti(x, y, x + w, y + h);
        }
    };

    /** Draws and shows one frame; nothing without a window. */
    public static void drawFrame(String step, int stepsDone, int steps) {
        if (!Display.isCreated()) return;
        label = step;
        done = stepsDone;
        total = Math.max(1, steps);
        if (font == null) font = new SplashFontRenderer();
        render.run();
        present.run();
    }

    /**
     * This adds nothing to FontRenderer, unlike Forge's, which overrides how the splash font loads
     * and binds its textures.
     */
    static class SplashFontRenderer extends FontRenderer {}
}
