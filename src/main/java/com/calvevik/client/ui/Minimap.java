/*
 * Builds a top-down colour map around the player and draws it as a circular HUD widget. tick
 * re-centres MinimapGrid on the player and samples a bounded number of cells each call, clearing
 * everything when the client world object changes. draw uploads the grid into a DynamicTexture
 * only when the dirty flag is set, then layers the background disc, border, map, waypoint dots,
 * other players' arrows, the local arrow and compass letters. The grid, texture and dirty flag
 * link the two methods; clear frees the texture, and draw lazily recreates it.
 */
package com.calvevik.client.ui;

import com.calvevik.client.model.ClientConfig;
import com.calvevik.client.model.MinimapGrid;
import com.calvevik.client.model.ServerHudState;
import com.calvevik.client.model.WaypointStore;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.world.chunk.Chunk;

import org.lwjgl.opengl.GL11;

public final class Minimap {
    /**
     * DIAMETER is the widget's size in screen units; COLUMNS_PER_TICK spreads a full refresh over
     * several ticks instead of sampling every cell at once.
     */
    public static final int DIAMETER = 144, COLUMNS_PER_TICK = 512;
    public final MinimapGrid grid = new MinimapGrid();
    private final Minecraft mc = Minecraft.func_71410_x();
    private WorldClient world;
    private DynamicTexture texture;
    /**
     * Set by tick and clear, and reset by draw once the colours have been uploaded.
     */
    private boolean dirty;

    /**
     * The GPU texture is deleted too, and the flag is raised so the next draw rebuilds and refills
     * it.
     */
    public void clear() { world = null; grid.clear(); dirty = true; if (texture != null) { texture.func_147631_c(); texture = null; } }

    public void tick(boolean enabled) {
        // The world is compared by reference, so a new world wipes the grid and colours from the
        // previous one never show.
        if (world != mc.field_71441_e) { clear(); world = mc.field_71441_e; }
        // Even when the map is disabled, the world-change check above still runs.
        if (!enabled || world == null || mc.field_71439_g == null) return;
        grid.center(mc.field_71439_g.field_70165_t, mc.field_71439_g.field_70161_v);
        for (int i = 0; i < COLUMNS_PER_TICK; i++) {
            // The index is row-major: column index % SIZE east of originX, row index / SIZE south
            // of originZ.
            int index = grid.next(), x = grid.originX + index % MinimapGrid.SIZE, z = grid.originZ + index / MinimapGrid.SIZE;
            // grid.next() decides which cell is refreshed; its colour comes from the block column
            // at the world coordinates computed above.
            grid.colors[index] = sample(world, x, z);
        }
        dirty = true;
    }

    /**
     * Scans down from the column's height value, capped at 255, and stops at the first block whose
     * map colour is not field_151660_b. It returns UNKNOWN when func_76621_g reports the chunk, or
     * when no block qualifies.
     */
    public static int sample(final WorldClient world, final int x, final int z) {
        // The shifts and masks also hold for negative coordinates: x = -1 gives chunk -1 and local
        // column 15.
        Chunk chunk = world.func_72863_F().func_73154_d(x >> 4, z >> 4);
        if (chunk.func_76621_g()) return MinimapGrid.UNKNOWN;
        for (int y = Math.min(255, chunk.func_76611_b(x & 15, z & 15)); y >= 0; y--) {
            IBlockState state = chunk.func_177435_g(new BlockPos(x, y, z));
            MapColor map = state.func_177230_c().func_180659_g(state);
            if (map == MapColor.field_151660_b) continue;
            // Shading compares against the north neighbour's height minus one. On a chunk's
            // northern row (z & 15 == 0) it uses y itself, so shading is flat there instead of
            // reading the neighbouring chunk.
            int z0 = z & 15, north = z0 > 0 ? chunk.func_76611_b(x & 15, z0 - 1) - 1 : y;
            return MinimapGrid.shade(map.field_76291_p, y, north);
        }
        return MinimapGrid.UNKNOWN;
    }

    public void draw(ClientConfig.Widget w, int accent, Iterable<WaypointStore.Point> points, ServerHudState server) {
        // c = 72 is the widget centre; r = 62 leaves a 10-unit margin for the border and labels.
        double size = DIAMETER, c = size / 2, r = size / 2 - 10;
        // Culling is turned off for the 2D fans, so its earlier state is saved and turned back on
        // at the end only if it was on.
        boolean cull = GL11.glIsEnabled(GL11.GL_CULL_FACE);
        GlStateManager.func_179129_p(); Theme.restore(); GlStateManager.func_179090_x();
        // Opacity becomes the alpha byte: for example, 0.5 rounds 127.5 to 128, giving 0x80101012.
        if (w.background) disc(c, c, c, Math.round(255 * w.opacity) << 24 | 0x101012);
        if (w.border) ring(c, c, c - 1, c - 2.5, 0xff000000 | accent);
        GlStateManager.func_179098_w();
        if (texture == null) { texture = new DynamicTexture(MinimapGrid.SIZE, MinimapGrid.SIZE); dirty = true; }
        // The grid's ARGB ints go straight into the texture's pixel array, and are uploaded only
        // when changed.
        if (dirty) { System.arraycopy(grid.colors, 0, texture.func_110565_c(), 0, grid.colors.length); texture.func_110564_a(); dirty = false; }
        GlStateManager.func_179144_i(texture.func_110552_b()); GlStateManager.func_179131_c(1, 1, 1, 1);
        // Circular minimap centred on the player.
        double u = (mc.field_71439_g.field_70165_t - grid.originX) / MinimapGrid.SIZE, v = (mc.field_71439_g.field_70161_v - grid.originZ) / MinimapGrid.SIZE;
        GL11.glBegin(GL11.GL_TRIANGLE_FAN); GL11.glTexCoord2d(u, v); GL11.glVertex2d(c, c);
        for (int i = 0; i <= 96; i++) {
            double angle = Math.PI * 2 * i / 96d, cosine = Math.cos(angle) * r, sine = Math.sin(angle) * r;
            GL11.glTexCoord2d(u + cosine / MinimapGrid.SIZE, v + sine / MinimapGrid.SIZE); GL11.glVertex2d(c + cosine, c + sine);
        }
        GL11.glEnd();
        GlStateManager.func_179090_x();
        for (WaypointStore.Point point : points) if (point.enabled && point.compass) {
            double px = point.x - mc.field_71439_g.field_70165_t, pz = point.z - mc.field_71439_g.field_70161_v;
            // Waypoints are drawn only within r - 4 of the player, as a dark disc of radius 3
            // under a coloured disc of radius 2.
            if (px * px + pz * pz < (r - 4) * (r - 4)) { disc(c + px, c + pz, 3, 0xff101012); disc(c + px, c + pz, 2, 0xff000000 | point.color); }
        }
        long now = System.nanoTime();
        for (EntityPlayer other : mc.field_71441_e.field_73010_i) {
            if (other == mc.field_71439_g || other.field_70128_L || other.func_82150_aj() || other.func_175149_v() || other.field_70170_p != mc.field_71441_e) continue;
            // A relation colour of 0 means the player gets no arrow.
            int arrowColor = server.relationColor(other.func_110124_au(), now); if (arrowColor == 0) continue;
            double ox = other.field_70165_t - mc.field_71439_g.field_70165_t, oz = other.field_70161_v - mc.field_71439_g.field_70161_v;
            if (ox * ox + oz * oz > (r - 6) * (r - 6)) continue;
            // Each arrow is rotated by that player's yaw plus 180 degrees around the screen's z
            // axis.
            GlStateManager.func_179094_E(); GlStateManager.func_179137_b(c + ox, c + oz, 0); GlStateManager.func_179114_b(other.field_70177_z + 180f, 0,0,1);
            arrow(5.5, 0xff101012); arrow(4, 0xff000000 | arrowColor); GlStateManager.func_179121_F();
        }
        // The local player's white arrow is drawn last, so it sits on top at the centre.
        GlStateManager.func_179094_E(); GlStateManager.func_179137_b(c, c, 0); GlStateManager.func_179114_b(mc.field_71439_g.field_70177_z + 180f, 0,0,1);
        arrow(5.5, 0xff101012); arrow(4, 0xffffffff); GlStateManager.func_179121_F();
        Theme.restore();
        if (w.labels) {
            Theme.center("N", (float)c, 2, accent); Theme.center("S", (float)c, (float)(size - 10), w.textColor);
            Theme.text("W", 2, (float)(c - 4), w.textColor); Theme.text("E", (float)(size - 8), (float)(c - 4), w.textColor);
        }
        if (cull) GlStateManager.func_179089_o();
    }

    /**
     * The unsigned shift keeps alpha in 0..255; 0xff000000 would give a negative value with a
     * signed shift.
     */
    private static void color(int argb) { GlStateManager.func_179131_c((argb >> 16 & 255) / 255f, (argb >> 8 & 255) / 255f, (argb & 255) / 255f, (argb >>> 24) / 255f); }
    /**
     * The arrowhead is two triangles sharing the tip (0, -s) and the notch (0, s/2), so it points
     * toward negative y before rotation.
     */
    private static void arrow(double s, int argb) { color(argb); GL11.glBegin(GL11.GL_TRIANGLES); GL11.glVertex2d(0,-s); GL11.glVertex2d(-s*.75,s); GL11.glVertex2d(0,s*.5); GL11.glVertex2d(0,-s); GL11.glVertex2d(0,s*.5); GL11.glVertex2d(s*.75,s); GL11.glEnd(); }
    /**
     * The fan has 96 segments, and vertex 96 repeats angle 0 to close the circle.
     */
    private static void disc(double x,double y,double r,int argb){color(argb);GL11.glBegin(GL11.GL_TRIANGLE_FAN);GL11.glVertex2d(x,y);for(int i=0;i<=96;i++){double a=Math.PI*2*i/96,cx=Math.cos(a)*r,cy=Math.sin(a)*r;GL11.glVertex2d(x+cx,y+cy);}GL11.glEnd();}
    /**
     * A quad strip alternates outer and inner radius points, with the closing pair repeating angle
     * 0.
     */
    private static void ring(double x,double y,double ro,double ri,int argb){color(argb);GL11.glBegin(GL11.GL_QUAD_STRIP);for(int i=0;i<=96;i++){double a=Math.PI*2*i/96,co=Math.cos(a)*ro,so=Math.sin(a)*ro,ci=Math.cos(a)*ri,si=Math.sin(a)*ri;GL11.glVertex2d(x+co,y+so);GL11.glVertex2d(x+ci,y+si);}GL11.glEnd();}
}
