package com.calvevik.client;

import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.server.StandInServer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/**
 * Starts the stand-in game once for all tests, as Launch does (the tests' class loader is the
 * stand-in's transforming loader), and drives it as the host does.
 */
public final class Game {
  public static Minecraft mc;
  public static Path dir;

  private Game() {}

  /**
   * Synchronized so concurrent tests start the game once; later calls return the same instance.
   */
  public static synchronized Minecraft start() throws Exception {
    // All tests share this game and its temp directory, so config files and worlds persist between
    // tests.
    if (mc == null) { dir = Files.createTempDirectory("scorch-game"); mc = new Minecraft(dir.toFile()); mc.startGame(); }
    return mc;
  }

  /**
   * Null until start() has run the mod's initialization.
   */
  public static HudController hud() { return ScorchClient.controller; }

  /** A new local world; its name keeps its waypoints apart from other tests'. */
  public static void world(String name) throws Exception { start(); mc.startLocalWorld(name); ticks(2); }

  /** Joins a stand-in server playing the given file, once the player's state from it has arrived. */
  public static StandInServer server(String json, BooleanSupplier arrived) throws Exception {
    start();
    Path file = Files.createTempFile(dir, "server", ".json");
    Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    StandInServer server = new StandInServer(0, file);
    server.start();
    mc.joinServer(new ServerData("Test", "localhost:" + server.port()));
    // Returns only once arrived holds, or fails after 10 s.
    until(arrived);
    return server;
  }

  public static void until(BooleanSupplier done) throws Exception {
    // A 10 s limit, measured with nanoTime.
    long end = System.nanoTime() + 10_000_000_000L;
    // done is checked before each tick, so a condition that already holds runs no tick. Ticks are
    // 10 ms apart.
    while (!done.getAsBoolean()) { if (System.nanoTime() > end) fail("timed out"); mc.runTick(); Thread.sleep(10); }
  }

  public static void ticks(int count) throws Exception { for (int i = 0; i < count; i++) mc.runTick(); }

  /** A key pressed as the game loop sets it from a keyboard event; release(key) lets it go. */
  public static void press(int key) { KeyBinding.func_74510_a(key, true); KeyBinding.func_74507_a(key); }
  public static void release(int key) { KeyBinding.func_74510_a(key, false); }

  /** One pass of the game loop; returns the strings the frame drew. */
  public static List<String> frame() throws Exception { mc.runGameLoop(); return mc.field_71466_p.drawn; }

  /** Calls one of a screen's input handlers, as GuiScreen's event handling does. */
  public static void input(GuiScreen screen, String handler, Object... args) throws Exception {
    // Searches the class, then its superclasses. The first method with this name and argument
    // count wins, whatever its parameter types.
    for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass())
      for (Method method : type.getDeclaredMethods())
        if (method.getName().equals(handler) && method.getParameterCount() == args.length) { method.setAccessible(true); method.invoke(screen, args); return; }
    // No match fails the test instead of doing nothing.
    fail("no " + handler);
  }
  /**
   * Press, then release, at the same point, both with button 0.
   */
  public static void click(GuiScreen screen, int x, int y) throws Exception { input(screen, "func_73864_a", x, y, 0); input(screen, "func_146286_b", x, y, 0); }
  public static void key(GuiScreen screen, char character, int code) throws Exception { input(screen, "func_73869_a", character, code); }
  /**
   * Each character is sent with key code 0.
   */
  public static void type(GuiScreen screen, String text) throws Exception { for (char c : text.toCharArray()) key(screen, c, 0); }

  /** Clicks the screen's button with this label. */
  public static void button(GuiScreen screen, String label) throws Exception {
    // The button list is read by reflection from GuiScreen's declared field.
    java.lang.reflect.Field list = GuiScreen.class.getDeclaredField("field_146292_n");
    list.setAccessible(true);
    for (Object b : (List<?>) list.get(screen)) { GuiButton button = (GuiButton) b;
      // Clicks 2 px inside the button's top-left corner, which lies inside any button at least 3
      // px in size.
      if (button.displayString.equals(label)) { click(screen, button.xPosition + 2, button.yPosition + 2); return; } }
    fail("no button " + label);
  }

  /** The window's pixels as 0xRRGGBB, bottom row first. */
  public static int[] pixels() {
    int w = Display.getWidth(), h = Display.getHeight();
    ByteBuffer buffer = BufferUtils.createByteBuffer(w * h * 4);
    // OpenGL reads from the bottom-left, hence bottom row first. RGBA takes 4 bytes per pixel.
    GL11.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
    int[] rgb = new int[w * h];
    // & 255 undoes byte sign extension, and alpha is dropped: bytes FF 80 00 give 0xFF8000.
    for (int i = 0; i < rgb.length; i++) rgb[i] = (buffer.get(i * 4) & 255) << 16 | (buffer.get(i * 4 + 1) & 255) << 8 | buffer.get(i * 4 + 2) & 255;
    return rgb;
  }
  /**
   * Counts exact matches only, so blended pixels are not counted.
   */
  public static int count(int[] pixels, int rgb) { int n = 0; for (int p : pixels) if (p == rgb) n++; return n; }
}
