/*
 * Loads a banner JPEG once into an OpenGL texture and draws it as a fitted quad over a dark
 * cleared screen. Two injected hooks call it: drawProgress on Forge's splash thread and
 * drawVanilla on Minecraft's splash. Both go through load, which caches the texture name and,
 * after a failure, stops trying. drawProgress also recolors Forge's progress display once by
 * reflection. The volatile frame counters and image size are public so other threads can read
 * them.
 */
package com.calvevik.client.startup;

import com.calvevik.client.model.BannerLayout;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Draws the startup banner on both the vanilla and the Forge loading screens, sharing one texture.
 */
public final class StartupSplash {
   /**
    * Zero means not loaded yet, since glGenTextures never returns 0 as a name.
    */
   private static int texture;
   /**
    * Set after the first failure so later frames skip the resource read.
    */
   private static boolean failed;
   private static boolean colorsSet;

   public static volatile int progressFrames;
   public static volatile int vanillaFrames;
   public static volatile int imageWidth;
   public static volatile int imageHeight;

   private StartupSplash() {}

   private static boolean load() {
      if(failed) return false;
      if(texture != 0) return true;
      // A missing resource or an unreadable image ends in an exception, which is caught below.
      try(InputStream input = StartupSplash.class.getResourceAsStream(
         "/assets/scorchclient/branding/banner.jpg")) {
         BufferedImage image = ImageIO.read(input);
         imageWidth = image.getWidth();
         imageHeight = image.getHeight();
         // ARGB ints are uploaded as BGRA with reversed byte order.
         IntBuffer pixels = BufferUtils.createIntBuffer(imageWidth * imageHeight);
         // getRGB returns row-major packed ARGB with stride imageWidth. flip sets the limit for
         // the upload.
         pixels.put(image.getRGB(0, 0, imageWidth, imageHeight, null, 0, imageWidth)).flip();
         texture = GL11.glGenTextures();
         GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
         // Setting a non-mipmap min filter matters because the default one needs mipmaps, and this
         // texture has only level 0.
         GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
         GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
         GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, imageWidth, imageHeight, 0,
            GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
         return true;
      } catch(Exception unavailable) {
         failed = true;
         System.err.println("[Scorch Client] Startup artwork unavailable; kept original loading screen.");
         return false;
      }
   }

   private static void colors() {
      // The flag is set before the attempt, so a reflective failure is not retried each frame.
      if(colorsSet) return;
      colorsSet = true;
      try {
         // Passing false loads the class without running its static initializer.
         Class<?> splash = Class.forName("net.minecraftforge.fml.client.SplashProgress", false,
            StartupSplash.class.getClassLoader());
         String[] fields = {"fontColor", "barBorderColor", "barColor", "barBackgroundColor"};
         // Each value pairs by index with the field name above.
         int[] values = {0xF5EFE9, 0x74432B, 0xFF5143, 0x171316};
         for(int i = 0; i < fields.length; i++) {
            Field field = splash.getDeclaredField(fields[i]);
            field.setAccessible(true);
            // The receiver is null because these fields are static.
            field.setInt(null, values[i]);
         }
      } catch(ReflectiveOperationException unavailable) {
         System.err.println("[Scorch Client] Kept original progress colors.");
      }
   }

   private static void draw(float originX, float originY, float width, float availableHeight) {
      BannerLayout area = BannerLayout.fit(width, availableHeight, 12f);
      GL11.glClearColor(12 / 255f, 13 / 255f, 16 / 255f, 1f);
      GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
      GL11.glDisable(GL11.GL_DEPTH_TEST);
      GL11.glDisable(GL11.GL_LIGHTING);
      GL11.glDisable(GL11.GL_ALPHA_TEST);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      GL11.glColor4f(1f, 1f, 1f, 1f);
      GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
      float x = originX + area.x;
      float y = originY + area.y;
      GL11.glBegin(GL11.GL_QUADS);
      // Texture v=0 maps to the top edge. This suits a top-left origin, where image row 0 is the
      // top row.
      GL11.glTexCoord2f(0f, 0f);
      GL11.glVertex2f(x, y);
      GL11.glTexCoord2f(0f, 1f);
      GL11.glVertex2f(x, y + area.height);
      GL11.glTexCoord2f(1f, 1f);
      GL11.glVertex2f(x + area.width, y + area.height);
      GL11.glTexCoord2f(1f, 0f);
      GL11.glVertex2f(x + area.width, y);
      GL11.glEnd();
   }

   public static void drawProgress() {
      GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
      try {
         if(!load()) return;
         colors();
         int width = Display.getWidth();
         int height = Display.getHeight();
         // The origin centers the window-sized area on (320, 240). For a 1280x720 window the
         // origin is (-320, -120), and the height limit is max(40, 360+70) = 430.
         draw(320f - width / 2f, 240f - height / 2f, width, Math.max(40f, height / 2f + 70f));
         // Counts only frames in which the banner was drawn.
         progressFrames++;
      } finally {
         GL11.glPopAttrib();
      }
   }

   public static void drawVanilla() {
      // Attributes and both matrices are pushed before load, so the finally block's pops always
      // match even on the early return.
      GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
      GL11.glMatrixMode(GL11.GL_PROJECTION);
      GL11.glPushMatrix();
      GL11.glMatrixMode(GL11.GL_MODELVIEW);
      GL11.glPushMatrix();
      try {
         if(!load()) return;
         int width = Display.getWidth();
         int height = Display.getHeight();
         GL11.glViewport(0, 0, width, height);
         GL11.glMatrixMode(GL11.GL_PROJECTION);
         GL11.glLoadIdentity();
         // Orthographic projection in window pixels, origin at the top left.
         GL11.glOrtho(0d, width, height, 0d, -1d, 1d);
         GL11.glMatrixMode(GL11.GL_MODELVIEW);
         GL11.glLoadIdentity();
         draw(0f, 0f, width, height);
         vanillaFrames++;
      } finally {
         // Modelview is popped and selected last, leaving the matrix mode as modelview.
         GL11.glMatrixMode(GL11.GL_MODELVIEW);
         GL11.glPopMatrix();
         GL11.glMatrixMode(GL11.GL_PROJECTION);
         GL11.glPopMatrix();
         GL11.glMatrixMode(GL11.GL_MODELVIEW);
         GL11.glPopAttrib();
      }
   }
}
