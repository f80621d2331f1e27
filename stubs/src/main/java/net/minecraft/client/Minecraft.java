// Stand-in for Minecraft 1.8.9's Minecraft (not Minecraft's code): the client — LWJGL window, start, 20-tick game loop, screens, worlds and connections.
package net.minecraft.client;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.BlockPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

public class Minecraft {
    private static final long TICK = 50_000_000L;
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
    private static Minecraft instance;
    private static int debugFPS;
    public final File field_71412_D;
    public EntityPlayerSP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    // font, settings and renderers need no GL context: made with the client (not in startGame), so tests can use them windowless
    public FontRenderer field_71466_p = new FontRenderer();
    public GameSettings field_71474_y = new GameSettings(this);
    public int field_71443_c = 854, field_71440_d = 480;
    public boolean field_71415_G;
    private final TextureManager textureManager = new TextureManager();
    private final RenderManager renderManager = new RenderManager();
    private final RenderItem renderItem = new RenderItem(textureManager);
    private final ItemRenderer itemRenderer = new ItemRenderer(this);
    private IntegratedServer integratedServer;
    private ServerData currentServerData;
    private NetworkManager network;
    private final Thread thread = Thread.currentThread();
    private final Queue<ListenableFutureTask<Object>> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;
    private long lastTick = System.nanoTime(), fpsSince = lastTick;
    private int frames;

    public Minecraft(File mcDataDir) {
        instance = this;
        field_71412_D = mcDataDir;
    }

    public static Minecraft func_71410_x() { return instance; }

    public static int func_175610_ah() { return debugFPS; }

    public TextureManager func_110434_K() { return textureManager; }

    public RenderItem func_175599_af() { return renderItem; }

    public RenderManager func_175598_ae() { return renderManager; }

    public ItemRenderer func_175597_ag() { return itemRenderer; }

    public boolean func_71356_B() { return integratedServer != null; }

    public IntegratedServer func_71401_C() { return integratedServer; }

    public ServerData func_147104_D() { return currentServerData; }

    public NetHandlerPlayClient func_147114_u() { return field_71439_g == null ? null : field_71439_g.field_71174_a; }

    public void func_71400_g() { running = false; }

    public void startGame() throws Exception {
        Display.setDisplayMode(new DisplayMode(field_71443_c, field_71440_d));
        Display.setTitle("Minecraft 1.8.9");
        Display.create(new PixelFormat().withDepthBits(24));
        Keyboard.create();
        Mouse.create();
        func_180510_a(textureManager);
        Loader.instance().loadMods();
        func_147108_a(new GuiMainMenu());
    }

    /** The loading screen: a plain white frame (the stand-in ships no Mojang logo), then shown. */
    private void func_180510_a(TextureManager textures) throws LWJGLException {
        GL11.glViewport(0, 0, field_71443_c, field_71440_d);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, field_71443_c, field_71440_d, 0, -1, 1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glClearColor(1, 1, 1, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        func_175601_h();
    }

    public void func_175601_h() { Display.update(); }

    public void run() throws Exception {
        startGame();
        try {
            while (running && !Display.isCloseRequested()) runGameLoop();
        } finally {
            loadWorld(null);
            Display.destroy();
        }
    }

    /** The ticks that are due (20 a second, at most 10 at once), then one frame. */
    public void runGameLoop() throws IOException {
        long now = System.nanoTime();
        for (int i = 0; i < 10 && now - lastTick >= TICK; i++) {
            lastTick += TICK;
            runTick();
        }
        if (now - lastTick >= TICK) lastTick = now;
        float partial = (now - lastTick) / (float) TICK;
        int dx = Mouse.getDX(), dy = Mouse.getDY();
        if (field_71415_G && field_71439_g != null) {
            float f = field_71474_y.field_74341_c * 0.6F + 0.2F, scale = f * f * f * 8 * 0.15F;
            field_71439_g.field_70177_z += dx * scale;
            field_71439_g.field_70125_A = Math.max(-90, Math.min(90, field_71439_g.field_70125_A - dy * scale));
        }
        field_71466_p.drawn.clear();
        GL11.glViewport(0, 0, field_71443_c, field_71440_d);
        GL11.glClearColor(0.6F, 0.75F, 1, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        if (field_71441_e != null && field_71439_g != null) renderWorld(partial);
        // GUI coordinates, as vanilla's setupOverlayRendering
        ScaledResolution res = new ScaledResolution(this);
        int width = res.func_78326_a(), height = res.func_78328_b();
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, width, height, 0, 1000, 3000);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0, 0, -2000);
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1, 1, 1, 1);
        // This posts only RenderGameOverlayEvent.Post for ALL, with no Pre events, and does so
        // even while F1's hide-GUI flag is set; in Forge's Minecraft the in-game overlay is drawn
        // only when the GUI is not hidden or a screen is open, and each element gets a Pre event
        // before its Post.
        if (field_71441_e != null) MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(partial, res, RenderGameOverlayEvent.ElementType.ALL));
        if (field_71462_r != null)
            field_71462_r.func_73863_a(Mouse.getX() * width / field_71443_c, height - Mouse.getY() * height / field_71440_d - 1, partial);
        func_175601_h();
        Display.sync(120);
        frames++;
        if (System.nanoTime() - fpsSince >= 1_000_000_000L) {
            debugFPS = frames;
            frames = 0;
            fpsSince = System.nanoTime();
        }
    }

    /** Terrain tops around the player (their map colours), RenderWorldLastEvent, then the hand. */
    private void renderWorld(float partial) {
        EntityPlayerSP player = field_71439_g;
        EntityViewRenderEvent.FOVModifier fov = new EntityViewRenderEvent.FOVModifier(player, field_71474_y.field_74334_X, partial);
        MinecraftForge.EVENT_BUS.post(fov);
        perspective(fov.getFOV());
        GL11.glRotatef(player.field_70125_A, 1, 0, 0);
        GL11.glRotatef(player.field_70177_z + 180, 0, 1, 0);
        double ex = player.field_70165_t, ey = player.field_70163_u + 1.62, ez = player.field_70161_v;
        renderManager.field_78730_l = ex;
        renderManager.field_78731_m = ey;
        renderManager.field_78728_n = ez;
        renderManager.field_78735_i = player.field_70177_z;
        renderManager.field_78732_j = player.field_70125_A;
        GlStateManager.func_179090_x();
        GlStateManager.func_179126_j();
        GL11.glBegin(GL11.GL_QUADS);
        IChunkProvider chunks = field_71441_e.func_72863_F();
        int px = (int) Math.floor(ex), pz = (int) Math.floor(ez);
        for (int x = px - 32; x <= px + 32; x++) for (int z = pz - 32; z <= pz + 32; z++) {
            Chunk chunk = chunks.func_73154_d(x >> 4, z >> 4);
            int top = chunk.func_76611_b(x & 15, z & 15);
            if (chunk.func_76621_g() || top <= 0) continue;
            IBlockState state = chunk.func_177435_g(new BlockPos(x, top - 1, z));
            MapColor color = state.func_177230_c().func_180659_g(state);
            if (color == MapColor.field_151660_b) continue;
            float shade = ((x + z) & 1) == 0 ? 1 : 0.9F;
            int rgb = color.field_76291_p;
            GL11.glColor3f((rgb >> 16 & 255) / 255F * shade, (rgb >> 8 & 255) / 255F * shade, (rgb & 255) / 255F * shade);
            double x0 = x - ex, y = top - ey, z0 = z - ez;
            GL11.glVertex3d(x0, y, z0);
            GL11.glVertex3d(x0, y, z0 + 1);
            GL11.glVertex3d(x0 + 1, y, z0 + 1);
            GL11.glVertex3d(x0 + 1, y, z0);
        }
        GL11.glEnd();
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1, 1, 1, 1);
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(partial));
        // the hand has its own projection at the plain FOV over a cleared depth buffer, as vanilla's
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
        perspective(70);
        itemRenderer.func_78440_a(partial);
        itemRenderer.func_78447_b(partial);
    }

    private void perspective(float fov) {
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        double top = 0.05 * Math.tan(Math.toRadians(fov) / 2), right = top * field_71443_c / field_71440_d;
        GL11.glFrustum(-right, right, -top, top, 0.05, 512);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
    }

    /** One 1/20 s tick: input, movement, world time, the server's packets, potion timers. */
    public void runTick() throws IOException {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // Scheduled tasks run at the start of each tick here; Minecraft runs its scheduled tasks
        // once per frame in runGameLoop, before the due ticks.
        for (ListenableFutureTask<Object> task; (task = tasks.poll()) != null; ) task.run();
        if (field_71462_r != null) {
            field_71462_r.func_146269_k();
            if (field_71462_r != null) field_71462_r.func_73876_c();
        } else {
            while (Mouse.isCreated() && Mouse.next()) {
                if (MinecraftForge.EVENT_BUS.post(new MouseEvent())) continue;
                int button = Mouse.getEventButton();
                if (button < 0) continue;
                KeyBinding.func_74510_a(button - 100, Mouse.getEventButtonState());
                if (Mouse.getEventButtonState()) {
                    KeyBinding.func_74507_a(button - 100);
                    grab(true);
                }
            }
            while (Keyboard.isCreated() && Keyboard.next()) {
                int key = Keyboard.getEventKey() == 0 ? Keyboard.getEventCharacter() + 256 : Keyboard.getEventKey();
                KeyBinding.func_74510_a(key, Keyboard.getEventKeyState());
                if (!Keyboard.getEventKeyState()) continue;
                KeyBinding.func_74507_a(key);
                if (key == Keyboard.KEY_ESCAPE) grab(false);
                if (key == Keyboard.KEY_F1) field_71474_y.field_74319_N = !field_71474_y.field_74319_N;
                if (key == Keyboard.KEY_F3) field_71474_y.field_74330_P = !field_71474_y.field_74330_P;
            }
        }
        if (field_71439_g != null && field_71462_r == null) walk();
        if (field_71441_e != null) field_71441_e.tick();
        if (network != null) {
            network.processReceivedPackets();
            if (!network.isOpen()) {
                loadWorld(null);
                func_147108_a(null);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Plain walking: 0.2 block a tick along the yaw (sprint doubles it), standing on the terrain. */
    private void walk() {
        GameSettings s = field_71474_y;
        int forward = (s.field_74351_w.func_151470_d() ? 1 : 0) - (s.field_74368_y.func_151470_d() ? 1 : 0);
        int strafe = (s.field_74370_x.func_151470_d() ? 1 : 0) - (s.field_74366_z.func_151470_d() ? 1 : 0);
        if (forward == 0 && strafe == 0) return;
        double speed = (s.field_151444_V.func_151470_d() ? 0.4 : 0.2) / Math.sqrt(forward * forward + strafe * strafe);
        double yaw = Math.toRadians(field_71439_g.field_70177_z), sin = Math.sin(yaw), cos = Math.cos(yaw);
        double x = field_71439_g.field_70165_t + (strafe * cos - forward * sin) * speed;
        double z = field_71439_g.field_70161_v + (forward * cos + strafe * sin) * speed;
        field_71439_g.func_70107_b(x, field_71441_e.getTopY((int) Math.floor(x), (int) Math.floor(z)), z);
    }

    /** Grabs the mouse for play (only in a world) or releases it, as vanilla's setIngameFocus/NotInFocus. */
    private void grab(boolean on) {
        if (on == field_71415_G || on && field_71441_e == null) return;
        if (!on) KeyBinding.func_74506_a();
        field_71415_G = on;
        if (Display.isCreated()) Mouse.setGrabbed(on);
    }

    public void func_147108_a(GuiScreen screen) {
        // Minecraft also swaps a null screen for the game-over screen when the player's health is
        // 0 or less; this version only falls back to the main menu when there is no world.
        if (screen == null && field_71441_e == null) screen = new GuiMainMenu();
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        screen = event.gui;
        if (field_71462_r != null && screen != field_71462_r) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            grab(false);
            ScaledResolution res = new ScaledResolution(this);
            screen.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
        } else {
            grab(true);
        }
    }

    /** Runs the task now on the client thread, else at the start of the next tick. */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        ListenableFutureTask<Object> future = ListenableFutureTask.create(task, null);
        if (Thread.currentThread() == thread) future.run();
        else tasks.add(future);
        return future;
    }

    public void startLocalWorld(String folderName) {
        loadWorld(null);
        integratedServer = new IntegratedServer(folderName);
        enter(NetworkManager.local(), new WorldClient(folderName.hashCode()));
    }

    public void joinServer(ServerData server) {
        loadWorld(null);
        NetworkManager connection;
        try {
            connection = NetworkManager.connect(server.field_78845_b);
        } catch (Exception e) {
            System.err.println("Couldn't connect to " + server.field_78845_b + ": " + e);
            func_147108_a(new GuiMainMenu());
            return;
        }
        currentServerData = server;
        enter(connection, new WorldClient(server.field_78845_b.hashCode()));
    }

    private void enter(NetworkManager connection, WorldClient world) {
        network = connection;
        field_71441_e = world;
        field_71439_g = new EntityPlayerSP(world, new NetHandlerPlayClient(this, connection), "Player", PLAYER_ID);
        field_71439_g.func_70107_b(0.5, world.getTopY(0, 0), 0.5);
        world.func_72838_d(field_71439_g);
        func_147108_a(null);
    }

    /** null leaves the world: the connection closes, player, server and server data are cleared. */
    public void loadWorld(WorldClient world) {
        if (world == null) {
            if (network != null) network.closeChannel();
            network = null;
            integratedServer = null;
            currentServerData = null;
            field_71439_g = null;
        }
        field_71441_e = world;
    }
}
