/*
 * Runs the game through the Game test helpers and checks the startup and menu visuals by reading
 * back rendered pixels and drawn strings. Each test calls start first; pixels returns the
 * framebuffer with rows running bottom-up, so a top-based y maps to row h − 1 − y.
 */
package com.calvevik.client.startup;

import static com.calvevik.client.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.calvevik.client.model.BannerLayout;
import com.calvevik.client.ui.ScorchMainMenu;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiControls;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.GuiModList;
import net.minecraftforge.fml.client.SplashProgress;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/** The banner on both loading screens, the Scorch title screen and the menu backgrounds. */
class StartupBrandingTest {
  /**
   * Reads a private static field of SplashProgress by reflection, so the test can confirm the
   * loading-screen colours were overwritten and run its render task directly.
   */
  static Object splash(String field) throws Exception { Field f = SplashProgress.class.getDeclaredField(field); f.setAccessible(true); return f.get(null); }

  @Test void loadingScreensShowTheBannerInScorchColours() throws Exception {
    start();
    assertTrue(StartupSplash.vanillaFrames > 0 && StartupSplash.progressFrames > 0);
    assertEquals(1024 * 256, StartupSplash.imageWidth * StartupSplash.imageHeight);
    assertArrayEquals(new Object[] {0xF5EFE9, 0x74432B, 0xFF5143, 0x171316},
        new Object[] {splash("fontColor"), splash("barBorderColor"), splash("barColor"), splash("barBackgroundColor")});
    ((Runnable) splash("render")).run();
    int[] p = pixels();
    // The 640x480 screen starts 240 above the window's centre, so the label's top-based y is h/2 −
    // 240 + 338 = h/2 + 98, which is bottom-up row h − 1 − (h/2 + 98) = h/2 − 99 for an even h;
    // the columns start at w/2 − 320 + 120 = w/2 − 200.
    int w = Display.getWidth(), h = Display.getHeight(), label = h / 2 - 99, bright = 0;
    BannerLayout banner = BannerLayout.fit(w, h / 2 + 70, 12);
    // the placeholder banner is black on the 0x0C0D10 backdrop, over Forge's white screen
    assertEquals(0x0C0D10, p[(h - 1) * w]);
    // The banner's centre row uses the same bottom-up conversion, with the banner fitted to the
    // top h/2 + 70 rows inside a 12-pixel margin.
    assertEquals(0, p[(h - 1 - (int) (banner.y + banner.height / 2)) * w + w / 2]);
    // Forge's 640x480 screen is centred in the window; drawBar's label "Done" is at (120, 338) in it
    for (int y = label - 7; y <= label; y++) for (int x = w / 2 - 200; x < w / 2 - 176; x++) if ((p[y * w + x] >> 16 & 255) > 128) bright++;
    assertTrue(bright > 0);
  }

  @Test void scorchMenuReplacesOnlyVanillasTitleScreen() throws Exception {
    start();
    // Opening a plain GuiMainMenu through mc leaves a ScorchMainMenu as the current screen.
    mc.func_147108_a(new GuiMainMenu());
    ScorchMainMenu menu = assertInstanceOf(ScorchMainMenu.class, mc.field_71462_r);
    List<String> labels = menu.buttons().stream().map(b -> b.displayString).collect(Collectors.toList()), drawn = frame();
    assertEquals(List.of("Singleplayer", "Multiplayer", "Mods", "Quit Game"), labels);
    assertTrue(drawn.containsAll(labels) && drawn.contains("'Red' by Scott Buckley - CC BY 4.0") && drawn.contains("www.scottbuckley.com.au"), drawn::toString);
    button(menu, "Mods");
    assertInstanceOf(GuiModList.class, mc.field_71462_r);
    // A controls screen and an anonymous GuiMainMenu subclass are both kept as given, so only the
    // exact vanilla class is swapped out.
    for (GuiScreen other : new GuiScreen[] {new GuiControls(menu, mc.field_71474_y), new GuiMainMenu() {}}) { mc.func_147108_a(other); assertSame(other, mc.field_71462_r); }
  }

  @Test void menuListsDrawTheScorchBackground() throws Exception {
    start();
    mc.loadWorld(null);
    // the placeholder background is black; without it the lists show the missing texture's magenta
    for (GuiScreen screen : new GuiScreen[] {new GuiControls(null, mc.field_71474_y), new GuiModList(null)}) {
      mc.func_147108_a(screen);
      frame();
      int[] p = pixels();
      int magenta = 0;
      // A pixel counts as magenta when both red and blue exceed green by more than 8; none may
      // appear, and more than three quarters of the pixels must be exactly 0.
      for (int c : p) if ((c >> 16 & 255) > (c >> 8 & 255) + 8 && (c & 255) > (c >> 8 & 255) + 8) magenta++;
      assertEquals(0, magenta, screen.getClass()::getSimpleName);
      assertTrue(count(p, 0) > p.length * 3 / 4, screen.getClass()::getSimpleName);
    }
  }
}
